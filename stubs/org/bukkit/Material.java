// Stands in for the Minecraft server's API: the materials that the plug-in, its config.yml and the
// example name.
package org.bukkit;

import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Switch;

public enum Material {
    AIR, STONE, GOLD_BLOCK, DIAMOND_BLOCK, ITEM_FRAME, DIAMOND, EMERALD, GOLD_INGOT, NETHER_STAR, BEACON,
    BIRCH_BUTTON, ACACIA_BUTTON, DARK_OAK_BUTTON, JUNGLE_BUTTON, OAK_BUTTON, SPRUCE_BUTTON, STONE_BUTTON;

    /** A button's block data is a Switch. */
    public BlockData createBlockData() {
        return name().endsWith("_BUTTON") ? new Switch(this) : new BlockData(this);
    }
}
