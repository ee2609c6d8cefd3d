/*
 * Describes a fusion craft about to start and lets listeners fill in its result. The inputs are
 * the button material, the left and right injector stacks, the base stack, the injector base
 * material and the core's location. The inputs are fixed at construction; result and coreLocation
 * are the non-final fields, though only result has a setter.
 */
package mc.iaiao.fusioncrafting.events;

import com.sun.istack.internal.NotNull;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerFusionCraftPrepareEvent extends PlayerEvent {
    /**
     * This is the same static HandlerList pattern that Bukkit requires for every event type.
     */
    private static HandlerList handlers = new HandlerList();
    private final Material button;
    private final List<ItemStack> left;
    private final List<ItemStack> right;
    private final ItemStack base;
    private final Material injectorBaseMaterial;
    /**
     * Null until a listener calls setResult, and a later listener can overwrite an earlier one's
     * value.
     */
    private ItemStack result;
    private Location coreLocation;
    public PlayerFusionCraftPrepareEvent(@NotNull Player who, @NotNull Material button, @NotNull List<ItemStack> left, @NotNull List<ItemStack> right, @NotNull ItemStack base, @NotNull Material injectorBaseMaterial, @NotNull Location coreLocation) {
        super(who);
        this.button = button;
        this.left = left;
        this.right = right;
        this.base = base;
        this.injectorBaseMaterial = injectorBaseMaterial;
        this.coreLocation = coreLocation;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public Material getButton() { return button; }

    public List<ItemStack> getRight() { return right; }

    public List<ItemStack> getLeft() { return left; }

    public ItemStack getBase() { return base; }

    public Material getInjectorBaseMaterial() { return injectorBaseMaterial; }

    /**
     * Returns null when no listener has set a result.
     */
    public ItemStack getResult() { return this.result; }

    @Override
    public String getEventName() {
        return super.getEventName();
    }

    public Location getCoreLocation() {
        return coreLocation;
    }

    public void setResult(ItemStack result) {
        this.result = result;
    }
}
