package org.bukkit.event;

// Stands in for the Minecraft server's API: an event that a listener may cancel.
public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
