package org.bukkit;

// Stands in for the Minecraft server's API: the particles that the plug-in shows.
public enum Particle {
    VILLAGER_HAPPY, DRAGON_BREATH, SPELL_INSTANT, CRIT_MAGIC, CRIT, TOTEM, SPELL_WITCH, EXPLOSION_LARGE
}
