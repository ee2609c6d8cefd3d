package org.bukkit.metadata;

// Stands in for the Minecraft server's API: a metadata value.
public interface MetadataValue {
    boolean asBoolean();
}
