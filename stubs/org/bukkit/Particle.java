// Stands in for the Minecraft server's API: the particles that the plug-in shows.
package org.bukkit;

public enum Particle {
    VILLAGER_HAPPY, DRAGON_BREATH, SPELL_INSTANT, CRIT_MAGIC, CRIT, TOTEM, SPELL_WITCH, EXPLOSION_LARGE
}
