// Stands in for the Minecraft server's API: the sounds that the plug-in plays.
package org.bukkit;

public enum Sound {
    AMBIENT_CAVE, ENTITY_GENERIC_EXPLODE, ENTITY_DRAGON_FIREBALL_EXPLODE
}
