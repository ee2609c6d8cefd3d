/*
 * Gives a player one item frame named and described from injector.name and injector.lore and
 * carrying an isInjector boolean NBT tag, the mark the frame placement listener looks for when
 * deciding whether a hung frame is an injector. Argument handling, lore colouring and the NBT
 * round trip work as in the core command; only the material, config keys and tag name differ.
 */
package mc.iaiao.fusioncrafting.commands;

import java.util.ArrayList;
import java.util.List;

import mc.iaiao.fusioncrafting.FusionCrafting;

import net.minecraft.server.v1_14_R1.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GiveInjectorCommand implements CommandExecutor {
    private FusionCrafting plugin;
    public GiveInjectorCommand(FusionCrafting plugin) {
        this.plugin = plugin;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
        if(args.length>1) return false;
        // With one argument the player is looked up by name. With none, the sender must itself be
        // a player; otherwise p stays null and false is returned, so Bukkit prints the usage.
        Player p = args.length==1 ? Bukkit.getPlayer(args[0]) : (sender instanceof Player ? (Player) sender : null);
        if(p==null || !p.isOnline()) return false;

        List<String> lore = new ArrayList<>();
        for(String line : plugin.getConfig().getStringList("injector.lore")) {
            line = line.replace('&', '§');
            lore.add(line);
        }

        ItemStack item = new ItemStack(Material.ITEM_FRAME, 1);
        ItemMeta meta = item.getItemMeta();
        if(meta!=null) meta.setDisplayName(plugin.getConfig().getString("injector.name").replace('&', '§'));
        if(meta!=null) meta.setLore(lore);
        item.setItemMeta(meta);
        // asNMSCopy gives a server-level copy whose tag can be written. The tagged copy is
        // converted back, and only that new Bukkit stack is added to the inventory.
        net.minecraft.server.v1_14_R1.ItemStack NMSStack = CraftItemStack.asNMSCopy(item);
        NBTTagCompound tag = NMSStack.hasTag() ? NMSStack.getTag() : new NBTTagCompound();
        tag.setBoolean("isInjector", true);
        NMSStack.setTag(tag);
        p.getInventory().addItem(CraftItemStack.asBukkitCopy(NMSStack));
        return true;
    }
}
