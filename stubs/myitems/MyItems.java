// Stands in for the optional plug-in MyItems, which FusionCrafting reaches by reflection: it holds
// the named items that the host's part puts in.
package myitems;

import java.util.HashMap;

import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class MyItems implements Plugin {
    private final HashMap<String, ItemStack> items = new HashMap<>();

    @Override
    public String getName() {
        return "MyItems";
    }

    public HashMap<String, ItemStack> getItems() {
        return items;
    }

    public ItemStack getItemStack(String name) {
        return items.containsKey(name) ? items.get(name).clone() : null;
    }
}
