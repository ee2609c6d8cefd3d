// Stands in for the Minecraft server's API: a player's 36 slots, the one held in the main hand and
// the off hand. A stack used up to nothing leaves its slot empty.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];
    private int heldItemSlot;
    private ItemStack offHand;

    /** Adds to a stack of the same item, else to the first empty slot. */
    public void addItem(ItemStack item) {
        for (ItemStack slot : slots) {
            if (slot != null && slot.isSimilar(item)) {
                slot.setAmount(slot.getAmount() + item.getAmount());
                return;
            }
        }
        for (int i = 0; i < slots.length; i++) {
            if (isEmpty(slots[i])) {
                slots[i] = item.clone();
                return;
            }
        }
    }

    public ItemStack getItem(int slot) {
        return isEmpty(slots[slot]) ? new ItemStack(Material.AIR) : slots[slot];
    }

    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }

    public ItemStack getItemInMainHand() {
        return getItem(heldItemSlot);
    }

    public ItemStack getItemInOffHand() {
        return isEmpty(offHand) ? new ItemStack(Material.AIR) : offHand;
    }

    public void setItemInOffHand(ItemStack item) {
        offHand = item;
    }

    private static boolean isEmpty(ItemStack item) {
        return item == null || item.getAmount() <= 0;
    }
}
