// Stands in for the Minecraft server's API: a block was placed from the item in hand.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final Block block;
    private final ItemStack itemInHand;

    public BlockPlaceEvent(Block block, ItemStack itemInHand) {
        this.block = block;
        this.itemInHand = itemInHand;
    }

    public Block getBlock() {
        return block;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
