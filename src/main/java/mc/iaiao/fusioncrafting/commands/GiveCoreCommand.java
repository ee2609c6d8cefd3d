/*
 * Gives a player one diamond block named and described from the core.name and core.lore config
 * entries and marked with an isCore boolean NBT tag, which the core placement listener checks to
 * tell a fusion core from a plain diamond block. The target is the player named in the single
 * argument, or the sender when no argument is given.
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

public class GiveCoreCommand implements CommandExecutor {
    private FusionCrafting plugin;
    public GiveCoreCommand(FusionCrafting plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
        // Returning false makes Bukkit show the command's usage. This happens for more than one
        // argument, for a non-player sender with no argument, or when the named player is not
        // online.
        if(args.length>1) return false;
        Player p = args.length==1 ? Bukkit.getPlayer(args[0]) : (sender instanceof Player ? (Player) sender : null);
        if(p==null || !p.isOnline()) return false;

        ItemStack item = new ItemStack(Material.DIAMOND_BLOCK, 1);
        ItemMeta meta = item.getItemMeta();
        List<String> lore = new ArrayList<>();
        for(String line : plugin.getConfig().getStringList("core.lore")) {
            // The ampersand is swapped for the section sign so that config text such as &a becomes
            // a Minecraft formatting code.
            line = line.replace('&', '§');
            lore.add(line);
        }
        if(meta!=null) meta.setDisplayName(plugin.getConfig().getString("core.name").replace('&', '§'));
        if(meta!=null) meta.setLore(lore);
        item.setItemMeta(meta);
        // The tag is written on the server-level copy, which is then turned back into a Bukkit
        // stack; only that returned stack carries the mark.
        net.minecraft.server.v1_14_R1.ItemStack NMSStack = CraftItemStack.asNMSCopy(item);
        NBTTagCompound tag = NMSStack.hasTag() ? NMSStack.getTag() : new NBTTagCompound();
        tag.setBoolean("isCore", true);
        NMSStack.setTag(tag);
        p.getInventory().addItem(CraftItemStack.asBukkitCopy(NMSStack));
        return true;
    }
}
