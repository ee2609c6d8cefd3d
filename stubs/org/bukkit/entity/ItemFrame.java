// Stands in for the Minecraft server's API: an item frame hanging in a block, holding one item.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ItemFrame extends Entity {
    private ItemStack item = new ItemStack(Material.AIR);

    public ItemFrame(Location location) {
        super(EntityType.ITEM_FRAME, location);
    }

    /** An air stack when the frame is empty. */
    public ItemStack getItem() {
        return item.clone();
    }

    /** Null empties the frame. */
    public void setItem(ItemStack item) {
        this.item = item == null ? new ItemStack(Material.AIR) : item.clone();
    }
}
