// Stands in for the Minecraft server's API: a metadata value.
package org.bukkit.metadata;

public interface MetadataValue {
    boolean asBoolean();
}
