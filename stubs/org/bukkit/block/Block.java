// Stands in for the Minecraft server's API: a place in a world; its data and metadata are kept by
// the world.
package org.bukkit.block;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.metadata.Metadatable;

public class Block implements Metadatable {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return getBlockData().getMaterial();
    }

    /**
     * Only the block data changes: unlike the server, where this form of setType applies physics,
     * no physics update runs here and no neighbour is told.
     */
    public void setType(Material type) {
        setBlockData(type.createBlockData());
    }

    public BlockData getBlockData() {
        BlockData data = world.getBlocks().get(List.of(x, y, z));
        return data == null ? Material.AIR.createBlockData() : data;
    }

    public void setBlockData(BlockData data) {
        world.getBlocks().put(List.of(x, y, z), data);
    }

    public Block getRelative(BlockFace face) {
        return getRelative(face.getModX(), 0, face.getModZ());
    }

    public Block getRelative(int modX, int modY, int modZ) {
        return world.getBlockAt(x + modX, y + modY, z + modZ);
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    @Override
    public Map<String, List<MetadataValue>> getMetadataMap() {
        return world.getBlockMetadata(x, y, z);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Block)) return false;
        Block other = (Block) o;
        return world == other.world && x == other.x && y == other.y && z == other.z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world, x, y, z);
    }
}
