/*
 * Tracks fusion cores as blocks. Placing a diamond block whose item carries the isCore NBT tag
 * appends its position as "world x y z" to the savedCores list in the plugin's data configuration
 * and marks the block with isCore metadata. Breaking a block with that metadata removes the
 * matching entries from the list, clears the block and its metadata, and sets off an explosion
 * whose power comes from core.breakExplosion.
 */
package mc.iaiao.fusioncrafting.listeners;

import java.util.ArrayList;
import java.util.List;

import mc.iaiao.fusioncrafting.FusionCrafting;

import net.minecraft.server.v1_14_R1.NBTTagCompound;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftItemStack;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

public class CoreListener implements Listener {
    private FusionCrafting plugin;

    public CoreListener(FusionCrafting plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onCorePlace(BlockPlaceEvent e) {
        // Checking the material first means the NBT copy is made only for diamond block
        // placements.
        if(e.getItemInHand().getType().equals(Material.DIAMOND_BLOCK)) {
            List<String> lore = new ArrayList<>();
            for(String line : plugin.getConfig().getStringList("core.lore")) {
                line = line.replace('&', '§');
                lore.add(line);
            }

            ItemStack item = e.getItemInHand();
            net.minecraft.server.v1_14_R1.ItemStack NMSStack = CraftItemStack.asNMSCopy(item);
            NBTTagCompound tag = NMSStack.hasTag() ? NMSStack.getTag() : new NBTTagCompound();
            // Items without a tag get an empty compound, so hasKey is false and ordinary diamond
            // blocks are ignored.
            if(tag.hasKey("isCore") && tag.getBoolean("isCore")) {
                Location loc = e.getBlock().getLocation();
                // Coordinates are written as doubles. For example, a block at 10, 64, -3 in world
                // gives "world 10.0 64.0 -3.0".
                String toSave = loc.getWorld().getName() + " " + loc.getX() + " " + loc.getY() + " " + loc.getZ();
                // The list that is read is extended and then set back under the same key, so the
                // new entry ends up in the data configuration.
                List<String> savedCores = plugin.getDataConfiguration().getStringList("savedCores");
                savedCores.add(toSave);
                plugin.getDataConfiguration().set("savedCores", savedCores);
                e.getBlock().setMetadata("isCore", new FixedMetadataValue(plugin, true));
            }
        }
    }

    @EventHandler
    public void onCoreBreak(BlockBreakEvent e) {
        if(e.getBlock().hasMetadata("isCore")
                && e.getBlock().getMetadata("isCore").size()>0
                && e.getBlock().getMetadata("isCore").get(0).asBoolean()) {
            List<String> newSavedCores = new ArrayList<>();
            for(String s : plugin.getDataConfiguration().getStringList("savedCores")) {
                String[] data = s.split(" ");
                // Saved doubles are cast back to int and compared with the block's integer
                // coordinates, so "10.0" matches X 10. Every entry at this world and position is
                // dropped, duplicates included, and all others are kept.
                if(!(data[0].equals(e.getBlock().getWorld().getName())
                        && (int) Double.parseDouble(data[1]) == e.getBlock().getX()
                        && (int) Double.parseDouble(data[2]) == e.getBlock().getY()
                        && (int) Double.parseDouble(data[3]) == e.getBlock().getZ()))
                    newSavedCores.add(s);
            }
            plugin.getDataConfiguration().set("savedCores", newSavedCores);
            e.getBlock().setType(Material.AIR);
            // Block metadata stays with the location, so a block placed here later is no core
            e.getBlock().removeMetadata("isCore", plugin);
            // Explosion power is read as an int from core.breakExplosion; false means the blast
            // sets no fire.
            e.getBlock().getWorld().createExplosion(e.getBlock().getLocation(), plugin.getConfig().getInt("core.breakExplosion"), false);
        }
    }
}
