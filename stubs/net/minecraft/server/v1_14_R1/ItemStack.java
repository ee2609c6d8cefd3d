// Stands in for the Minecraft server's own classes: the server's item stack, whose NBT tag the
// plug-in reads and writes.
package net.minecraft.server.v1_14_R1;

public class ItemStack {
    private final org.bukkit.inventory.ItemStack stack;

    public ItemStack(org.bukkit.inventory.ItemStack stack) {
        this.stack = stack;
    }

    public org.bukkit.inventory.ItemStack getBukkitStack() {
        return stack;
    }

    public boolean hasTag() {
        return stack.getTag() != null;
    }

    public NBTTagCompound getTag() {
        return stack.getTag();
    }

    public void setTag(NBTTagCompound tag) {
        stack.setTag(tag);
    }
}
