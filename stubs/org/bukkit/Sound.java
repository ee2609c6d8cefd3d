package org.bukkit;

// Stands in for the Minecraft server's API: the sounds that the plug-in plays.
public enum Sound {
    AMBIENT_CAVE, ENTITY_GENERIC_EXPLODE, ENTITY_DRAGON_FIREBALL_EXPLODE
}
