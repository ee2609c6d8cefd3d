// Stands in for the Minecraft server's API: the handlers of one kind of event. Each event class
// holds one, as the plug-in's own events do; the plug-in manager of each server keeps who listens.
package org.bukkit.event;

public class HandlerList {
}
