// Stands in for the Minecraft server's API: what blocks and entities carry as metadata, one value
// a key, held in memory only.
package org.bukkit.metadata;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public interface Metadatable {
    Map<String, List<MetadataValue>> getMetadataMap();

    default boolean hasMetadata(String key) {
        return getMetadataMap().containsKey(key);
    }

    default List<MetadataValue> getMetadata(String key) {
        return getMetadataMap().getOrDefault(key, new ArrayList<>());
    }

    default void setMetadata(String key, MetadataValue value) {
        // This replaces other plug-ins' values, where Bukkit keeps one per plug-in.
        getMetadataMap().put(key, List.of(value));
    }

    /** Each key holds one value, so removing the key removes the plug-in's value. */
    default void removeMetadata(String key, Plugin owningPlugin) {
        getMetadataMap().remove(key);
    }
}
