package org.bukkit;

// Stands in for the Minecraft server's API: a player's game mode.
public enum GameMode {
    SURVIVAL, CREATIVE
}
