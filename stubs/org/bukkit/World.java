// Stands in for the Minecraft server's API: a world that keeps its blocks, their metadata and its
// entities in memory. Explosions are not simulated: they are kept and logged.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataValue;

public class World {
    private final String name;
    private final Map<List<Integer>, BlockData> blocks = new HashMap<>();
    private final Map<List<Integer>, Map<String, List<MetadataValue>>> blockMetadata = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<String> explosions = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    /** Block data by coordinates [x, y, z]; a block that is not there is air. */
    public Map<List<Integer>, BlockData> getBlocks() {
        return blocks;
    }

    public Map<String, List<MetadataValue>> getBlockMetadata(int x, int y, int z) {
        return blockMetadata.computeIfAbsent(List.of(x, y, z), key -> new HashMap<>());
    }

    /** The live list of the entities in this world. */
    public List<Entity> getEntities() {
        return entities;
    }

    public Chunk getChunkAt(Location location) {
        return new Chunk(this, (int) Math.floor(location.getX()) >> 4, (int) Math.floor(location.getZ()) >> 4);
    }

    /** The entities whose position lies in the box reaching x, y and z from the location. */
    public List<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (Entity entity : entities) {
            Location at = entity.getLocation();
            if (Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                    && Math.abs(at.getZ() - location.getZ()) <= z) {
                nearby.add(entity);
            }
        }
        return nearby;
    }

    public Item dropItem(Location location, ItemStack item) {
        return new Item(location, item);
    }

    public Item dropItemNaturally(Location location, ItemStack item) {
        return dropItem(location, item);
    }

    /**
     * Unlike Bukkit, this stub breaks no blocks and hurts no entities; it only records and logs
     * the explosion and always returns true.
     */
    public boolean createExplosion(Location location, float power, boolean setFire) {
        String explosion = "power " + power + " at " + location + (setFire ? " with fire" : "");
        explosions.add(explosion);
        Bukkit.getLogger().info("Explosion of " + explosion);
        return true;
    }

    public List<String> getExplosions() {
        return explosions;
    }
}
