// Stands in for the Minecraft server's API: a 16 x 16 column of a world.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class Chunk {
    private final World world;
    private final int x;
    private final int z;

    public Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    /**
     * Gives a List, where Bukkit's Chunk.getEntities gives an array.
     */
    public List<Entity> getEntities() {
        List<Entity> inside = new ArrayList<>();
        for (Entity entity : world.getEntities()) {
            Chunk chunk = world.getChunkAt(entity.getLocation());
            if (chunk.x == x && chunk.z == z) {
                inside.add(entity);
            }
        }
        return inside;
    }
}
