// Stands in for the Minecraft server's API: a player hung an item frame.
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Unlike Bukkit's, this event cannot be cancelled and carries no block or face.
 */
public class HangingPlaceEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final Entity entity;
    private final Player player;

    public HangingPlaceEvent(Entity entity, Player player) {
        this.entity = entity;
        this.player = player;
    }

    public Entity getEntity() {
        return entity;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
