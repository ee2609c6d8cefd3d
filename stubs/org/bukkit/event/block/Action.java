package org.bukkit.event.block;

// Stands in for the Minecraft server's API: how a player clicks.
public enum Action {
    RIGHT_CLICK_BLOCK
}
