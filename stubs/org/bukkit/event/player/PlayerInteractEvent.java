// Stands in for the Minecraft server's API: a player clicks a block.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;

/**
 * Unlike Bukkit's, this event cannot be cancelled and carries no item or face.
 */
public class PlayerInteractEvent extends PlayerEvent {
    private static final HandlerList handlers = new HandlerList();
    private final Action action;
    private final Block clickedBlock;

    public PlayerInteractEvent(Player who, Action action, Block clickedBlock) {
        super(who);
        this.action = action;
        this.clickedBlock = clickedBlock;
    }

    public Action getAction() {
        return action;
    }

    public Block getClickedBlock() {
        return clickedBlock;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
