// Stands in for the Minecraft server's API: how a player clicks.
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_BLOCK
}
