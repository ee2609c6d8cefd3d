// Stands in for the Minecraft server's API: an entity, in its world from its creation until
// remove().
package org.bukkit.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.metadata.Metadatable;

public class Entity implements Metadatable {
    private final EntityType type;
    private final Location location;
    private final Map<String, List<MetadataValue>> metadata = new HashMap<>();

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
        getWorld().getEntities().add(this);
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public void remove() {
        getWorld().getEntities().remove(this);
    }

    /** True once removed from its world. */
    public boolean isDead() {
        return !getWorld().getEntities().contains(this);
    }

    /** The other entities in the box reaching x, y and z from this one. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = getWorld().getNearbyEntities(location, x, y, z);
        nearby.remove(this);
        return nearby;
    }

    @Override
    public Map<String, List<MetadataValue>> getMetadataMap() {
        return metadata;
    }
}
