// Stands in for the Minecraft server's API: a metadata value set by a plug-in.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
    private final Object value;

    public FixedMetadataValue(Plugin owningPlugin, Object value) {
        this.value = value;
    }

    @Override
    public boolean asBoolean() {
        // Only Boolean.TRUE gives true here, unlike Bukkit.
        return Boolean.TRUE.equals(value);
    }
}
