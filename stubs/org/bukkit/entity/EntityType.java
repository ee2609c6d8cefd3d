package org.bukkit.entity;

// Stands in for the Minecraft server's API: the kinds of entity that the plug-in meets.
public enum EntityType {
    DROPPED_ITEM, ITEM_FRAME, PLAYER
}
