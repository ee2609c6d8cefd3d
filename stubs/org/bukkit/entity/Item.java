// Stands in for the Minecraft server's API: a dropped item. How it floats and glows is only kept:
// there is no physics and no client.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Item extends Entity {
    private final ItemStack itemStack;
    private boolean gravity = true;
    private boolean glowing;
    private int pickupDelay;
    private Vector velocity = new Vector(0, 0, 0);

    public Item(Location location, ItemStack itemStack) {
        super(EntityType.DROPPED_ITEM, location);
        this.itemStack = itemStack.clone();
    }

    public ItemStack getItemStack() {
        return itemStack.clone();
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    public void setGlowing(boolean glowing) {
        this.glowing = glowing;
    }

    public void setPickupDelay(int pickupDelay) {
        this.pickupDelay = pickupDelay;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    @Override
    public String toString() {
        return itemStack + " at " + getLocation() + ", gravity " + gravity + ", glowing " + glowing
                + ", pickup delay " + pickupDelay + ", velocity " + velocity;
    }
}
