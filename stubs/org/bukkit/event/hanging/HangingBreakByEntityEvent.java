// Stands in for the Minecraft server's API: an entity breaks an item frame unless a listener
// cancels it.
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class HangingBreakByEntityEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final Entity entity;
    private final Entity remover;
    private boolean cancelled;

    public HangingBreakByEntityEvent(Entity entity, Entity remover) {
        this.entity = entity;
        this.remover = remover;
    }

    /**
     * This gives a plain Entity, whereas Bukkit's hanging events give a Hanging.
     */
    public Entity getEntity() {
        return entity;
    }

    public Entity getRemover() {
        return remover;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
