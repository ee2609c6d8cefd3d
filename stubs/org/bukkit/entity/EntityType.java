// Stands in for the Minecraft server's API: the kinds of entity that the plug-in meets.
package org.bukkit.entity;

public enum EntityType {
    DROPPED_ITEM, ITEM_FRAME, PLAYER
}
