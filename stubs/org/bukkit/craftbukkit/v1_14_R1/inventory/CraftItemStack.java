// Stands in for the Minecraft server's own classes: copies between the API's stacks and the
// server's, the NBT tag included.
package org.bukkit.craftbukkit.v1_14_R1.inventory;

import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {
    private CraftItemStack() {
    }

    public static net.minecraft.server.v1_14_R1.ItemStack asNMSCopy(ItemStack original) {
        return new net.minecraft.server.v1_14_R1.ItemStack(original.clone());
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_14_R1.ItemStack original) {
        return original.getBukkitStack().clone();
    }
}
