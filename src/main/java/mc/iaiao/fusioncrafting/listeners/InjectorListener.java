/*
 * Tracks injectors, which are item frames hung from items carrying the isInjector NBT tag. On
 * placement, the frame's position is appended as "world x y z" to savedInjectors in the data
 * configuration, and the frame entity gets isInjector metadata. When such a frame is broken by an
 * entity, the normal break is cancelled, the frame is removed directly and matching saved entries
 * are dropped. A player not in creative mode then gets back an injector item named and described
 * from the config.
 */
package mc.iaiao.fusioncrafting.listeners;

import java.util.ArrayList;
import java.util.List;

import mc.iaiao.fusioncrafting.FusionCrafting;

import net.minecraft.server.v1_14_R1.NBTTagCompound;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftItemStack;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;

public class InjectorListener implements Listener {
    private FusionCrafting plugin;
    public InjectorListener(FusionCrafting plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onFramePlace(HangingPlaceEvent e) {
        // getPlayer is null when no player hung the frame, and such frames are never treated as
        // injectors.
        if(e.getEntity() instanceof ItemFrame && e.getPlayer()!=null) {
            // The event does not say which hand held the frame, so the main hand is used when it
            // holds an item frame and the off hand otherwise.
            ItemStack item = e.getPlayer().getInventory().getItemInMainHand();
            if(!item.getType().equals(Material.ITEM_FRAME))
                item = e.getPlayer().getInventory().getItemInOffHand();

            net.minecraft.server.v1_14_R1.ItemStack NMSStack = CraftItemStack.asNMSCopy(item);
            // An untagged item yields an empty compound, which leaves hasKey false.
            NBTTagCompound tag = NMSStack.hasTag() ? NMSStack.getTag() : new NBTTagCompound();
            if(tag.hasKey("isInjector") && tag.getBoolean("isInjector")) {
                Location loc = e.getEntity().getLocation();
                List<String> savedInjectors = plugin.getDataConfiguration().getStringList("savedInjectors");
                // Entity locations are stored as full doubles, not rounded to block coordinates.
                savedInjectors.add(loc.getWorld().getName() + " " + loc.getX() + " " + loc.getY() + " " + loc.getZ());
                plugin.getDataConfiguration().set("savedInjectors", savedInjectors);
                e.getEntity().setMetadata("isInjector", new FixedMetadataValue(plugin, true));
            }
        }
    }

    @EventHandler
    public void onFrameBreak(HangingBreakByEntityEvent e) {
        if(e.getEntity() instanceof ItemFrame
                && e.getEntity().getMetadata("isInjector").size()>0
                && e.getEntity().getMetadata("isInjector").get(0).asBoolean()) {
            List<String> lore = new ArrayList<>();
            for(String line : plugin.getConfig().getStringList("injector.lore")) {
                line = line.replace('&', '§');
                lore.add(line);
            }

            // Cancelling stops the normal break, so the plain frame item is not dropped; the
            // entity is then removed directly.
            e.setCancelled(true);
            ItemFrame frame = (ItemFrame) e.getEntity();
            // World and location are captured before removal, for use by the drop below.
            World world = frame.getWorld();
            Location loc = frame.getLocation();
            e.getEntity().remove();

            List<String> newSavedInjectors = new ArrayList<>();
            for(String s : plugin.getDataConfiguration().getStringList("savedInjectors")) {
                String[] data = s.split(" ");
                // Saved values are compared with the frame's location as exact doubles, so an
                // entry is removed only when all three coordinates and the world name are equal.
                // Every equal entry is removed, and the rest are kept.
                if(!(data[0].equals(e.getEntity().getWorld().getName())
                        && Double.parseDouble(data[1])==e.getEntity().getLocation().getX()
                        && Double.parseDouble(data[2])==e.getEntity().getLocation().getY()
                        && Double.parseDouble(data[3])==e.getEntity().getLocation().getZ()))
                    newSavedInjectors.add(s);
            }
            plugin.getDataConfiguration().set("savedInjectors", newSavedInjectors);

            // Only non-creative players get the frame back. For any other remover the frame is
            // just removed.
            if(e.getRemover() instanceof Player && !(((Player) e.getRemover()).getGameMode().equals(GameMode.CREATIVE))) {
                // The lore built above goes on the returned frame. The name comes from
                // injector.name, with ampersands turned into formatting codes.
                ItemStack frameItem = new ItemStack(Material.ITEM_FRAME, 1);
                ItemMeta meta = frameItem.getItemMeta();
                if (meta != null) meta.setDisplayName(plugin.getConfig().getString("injector.name").replace('&', '§'));
                if (meta != null) meta.setLore(lore);
                frameItem.setItemMeta(meta);

                // dropItemNaturally spawns the item at the frame's old location with a small
                // random offset.
                world.dropItemNaturally(loc, frameItem);
            }
        }
    }
}
