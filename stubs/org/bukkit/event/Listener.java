package org.bukkit.event;

// Stands in for the Minecraft server's API: a class whose @EventHandler methods hear events.
public interface Listener {
}
