package org.bukkit.plugin;

// Stands in for the Minecraft server's API: a plug-in, known by its name.
public interface Plugin {
    String getName();
}
