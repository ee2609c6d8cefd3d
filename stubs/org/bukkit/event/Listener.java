// Stands in for the Minecraft server's API: a class whose @EventHandler methods hear events.
package org.bukkit.event;

public interface Listener {
}
