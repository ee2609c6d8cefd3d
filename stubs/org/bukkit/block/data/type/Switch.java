// Stands in for the Minecraft server's API: a button's block data, where it is fixed and the way it
// faces.
package org.bukkit.block.data.type;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;

public class Switch extends BlockData {
    public enum Face {
        FLOOR, WALL, CEILING
    }

    /**
     * Always WALL here; Bukkit's switch can also sit on a floor or ceiling.
     */
    private final Face face = Face.WALL;
    private BlockFace facing = BlockFace.NORTH;

    public Switch(Material material) {
        super(material);
    }

    public Face getFace() {
        return face;
    }

    public BlockFace getFacing() {
        return facing;
    }

    public void setFacing(BlockFace facing) {
        this.facing = facing;
    }
}
