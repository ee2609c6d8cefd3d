/*
 * Carries the outcome of a finished fusion craft: the player, the core's location, the output
 * frame, the resulting stack and the result item entity. Listeners may cancel it through the
 * Cancellable flag. Every other field is set once in the constructor and never changes.
 */
package mc.iaiao.fusioncrafting.events;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerFusionCraftEndEvent extends PlayerEvent implements Cancellable {
    /**
     * Bukkit needs one static HandlerList per event class, returned both by getHandlers and by the
     * static getHandlerList.
     */
    private static HandlerList handlers = new HandlerList();
    private final Location coreLocation;
    private final ItemFrame outputFrame;
    private final ItemStack result;
    private final Item resultItem;
    /**
     * Boxed Boolean, but it starts as false, so isCancelled never unboxes null.
     */
    private Boolean cancelled = false;

    public PlayerFusionCraftEndEvent(Player who, Location coreLocation, ItemFrame outputFrame, ItemStack result, Item resultItem) {
        super(who);
        this.coreLocation = coreLocation;
        this.outputFrame = outputFrame;
        this.result = result;
        this.resultItem = resultItem;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean b) {
        cancelled = b;
    }

    public Item getResultItem() { return resultItem; }

    public Location getCoreLocation() {
        return coreLocation;
    }

    public ItemStack getResult() {
        return this.result;
    }

    @Override
    public String getEventName() {
        return super.getEventName();
    }

    public ItemFrame getOutputFrame() {
        return outputFrame;
    }
}
