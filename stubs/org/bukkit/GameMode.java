// Stands in for the Minecraft server's API: a player's game mode.
package org.bukkit;

/**
 * Only two of Bukkit's four modes.
 */
public enum GameMode {
    SURVIVAL, CREATIVE
}
