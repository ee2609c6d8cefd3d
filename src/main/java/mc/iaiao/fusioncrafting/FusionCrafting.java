/*
 * Loads fusion-crafting recipes from config.yml and restores saved core blocks and injector item
 * frames when the server enables the plugin. onEnable registers commands and listeners, then
 * builds each recipe, taking items from the optional MyItems plugin when a name resolves there and
 * from vanilla materials otherwise. It then loads data.yml, re-tags each saved location that still
 * holds a core block or injector frame with in-memory metadata, and writes back only those
 * entries. The recipe list and data.yml configuration are shared with other classes through the
 * getters and saveDataConfiguration.
 */
package mc.iaiao.fusioncrafting;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mc.iaiao.fusioncrafting.commands.GiveCoreCommand;
import mc.iaiao.fusioncrafting.commands.GiveInjectorCommand;
import mc.iaiao.fusioncrafting.listeners.CoreListener;
import mc.iaiao.fusioncrafting.listeners.FusionCraftEndListener;
import mc.iaiao.fusioncrafting.listeners.FusionCraftStartListener;
import mc.iaiao.fusioncrafting.listeners.InjectorListener;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class FusionCrafting extends JavaPlugin {

    /**
     * Recipes in registration order; registerRecipe appends with no check for duplicates, and
     * onEnable fills it from config.yml.
     */
    private List<FusionRecipe> recipes = new ArrayList<>();

    public void registerRecipe(FusionRecipe recipe) {
        recipes.add(recipe);
    }

    /**
     * Builds a fresh list holding every recipe not equal to the argument, so every match is
     * removed and a list returned earlier by getRecipes keeps its old contents. FusionRecipe does
     * not override equals, so matching is by identity.
     */
    public void removeRecipe(FusionRecipe recipe) {
        List<FusionRecipe> oldRecipes = getRecipes();
        List<FusionRecipe> newRecipes = new ArrayList<>();
        for (FusionRecipe fusionRecipe : oldRecipes) {
            if (!fusionRecipe.equals(recipe)) {
                newRecipes.add(fusionRecipe);
            }
        }
        this.recipes = newRecipes;
    }

    /**
     * Returns the live list, so callers can add to it directly until the next removeRecipe swaps
     * it out.
     */
    public List<FusionRecipe> getRecipes() {
        return recipes;
    }

    /**
     * data.yml inside the plugin's data folder, holding the savedCores and savedInjectors string
     * lists.
     */
    private File dataConfigurationFile = new File(getDataFolder() + File.separator + "data.yml");
    private YamlConfiguration dataConfiguration;

    public YamlConfiguration getDataConfiguration() {
        return dataConfiguration;
    }

    /**
     * An IOException is printed and not rethrown, so callers cannot tell whether the write
     * succeeded.
     */
    public void saveDataConfiguration() {
        try {
            dataConfiguration.save(dataConfigurationFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEnable() {
        saveDefaultConfig();
        getCommand("giveinjector").setExecutor(new GiveInjectorCommand(this));
        getCommand("givecore").setExecutor(new GiveCoreCommand(this));
        getServer().getPluginManager().registerEvents(new InjectorListener(this), this);
        getServer().getPluginManager().registerEvents(new CoreListener(this), this);
        getServer().getPluginManager().registerEvents(new Crafter(this), this);
        getServer().getPluginManager().registerEvents(new FusionCraftStartListener(this), this);
        getServer().getPluginManager().registerEvents(new FusionCraftEndListener(), this);
        // Each key under recipes names the result item, and its section holds that recipe's
        // settings.
        ConfigurationSection recipes = getConfig().getConfigurationSection("recipes");
        Plugin myItemsPlugin = getServer().getPluginManager().getPlugin("MyItems");
        boolean myItemsEnabled = false;
        if (myItemsPlugin != null) {
            myItemsEnabled = true;
        }
        // MyItems is an optional dependency, so its API is reached through reflection
        Method getItemStack = null;
        Method getItems = null;
        if (myItemsEnabled) {
            try {
                // getItemStack is located by name among the public methods, taking the first match
                // whatever its parameters, while getItems is looked up with no parameters.
                Method[] methods = myItemsPlugin.getClass().getMethods();
                for (Method method : methods) {
                    if (method.getName().equals("getItemStack")) {
                        getItemStack = method;
                        break;
                    }
                }
                getItems = myItemsPlugin.getClass().getMethod("getItems");
                getItemStack.setAccessible(true);
                getItems.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        for (String resultName : recipes.getKeys(false)) {
            ItemStack result = new ItemStack(Material.AIR);
            // The MyItems name map is fetched again for each recipe, and a name found there takes
            // priority over a vanilla material of the same name.
            if (myItemsEnabled && getItems != null) {
                try {
                    HashMap map = (HashMap) getItems.invoke(myItemsPlugin);
                    if (map.containsKey(resultName)) {
                        result = (ItemStack) getItemStack.invoke(myItemsPlugin, resultName);
                    }
                } catch (InvocationTargetException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            // Falls back to a vanilla material by upper-casing the key, so diamond_sword becomes
            // DIAMOND_SWORD; a name matching neither throws IllegalArgumentException, which ends
            // onEnable before data.yml is loaded.
            if (result.getType().equals(Material.AIR)) {
                result = new ItemStack(Material.valueOf(resultName.toUpperCase()));
            }
            ConfigurationSection recipe = recipes.getConfigurationSection(resultName);
            Material button = null;
            // A missing key or the value ANY, in any case, leaves button null; other values are
            // upper-cased and must name a Material.
            if (recipe.contains("button") && !recipe.getString("button").toUpperCase().equals("ANY")) {
                button = Material.valueOf(recipe.getString("button").toUpperCase());
            }
            Material injectorBaseMaterial = null;
            // Same rule as the button: a missing key or ANY leaves this null.
            if (recipe.contains("injector-base") && !recipe.getString("injector-base").toUpperCase().equals("ANY")) {
                injectorBaseMaterial = Material.valueOf(recipe.getString("injector-base").toUpperCase());
            }
            List<ItemStack> left = new ArrayList<>();
            List<ItemStack> right = new ArrayList<>();
            List<String> itemList = recipe.getStringList("left");
            for (String material : itemList) {
                ItemStack item = null;
                // A "myitems:" prefix is eight characters long, so substring(8) leaves just the
                // MyItems item name; all other entries must be exact Material constant names,
                // since they are not upper-cased. An item MyItems can't give stays null.
                if (material.toLowerCase().startsWith("myitems:")) {
                    try {
                        if (getItemStack != null) item = (ItemStack) getItemStack.invoke(myItemsPlugin, material.substring(8));
                    } catch (InvocationTargetException | IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } else {
                    item = new ItemStack(Material.valueOf(material));
                }
                left.add(item);
            }
            // Right-side entries follow the same rules as the left.
            itemList = recipe.getStringList("right");
            for (String material : itemList) {
                ItemStack item = null;
                if (material.toLowerCase().startsWith("myitems:")) {
                    try {
                        if (getItemStack != null) item = (ItemStack) getItemStack.invoke(myItemsPlugin, material.substring(8));
                    } catch (InvocationTargetException | IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } else {
                    item = new ItemStack(Material.valueOf(material));
                }
                right.add(item);
            }
            // A missing shaped key reads as false, which makes the recipe shapeless.
            Boolean shaped = recipe.getBoolean("shaped");
            // base is not upper-cased, so it must be the exact Material constant name.
            ItemStack base = new ItemStack(Material.valueOf(recipe.getString("base")));
            // Checked only after both lists are built, so one missing MyItems ingredient drops the
            // whole recipe.
            if (left.contains(null) || right.contains(null)) {
                getLogger().warning("Recipe " + resultName + " skipped: MyItems has not given all its ingredients");
                continue;
            }
            // The constructor pads both sides to five and, for a shapeless recipe, sorts them.
            registerRecipe(new FusionRecipe(button, injectorBaseMaterial, shaped, left, right, base, result));
        }
        // An absent data.yml loads as an empty configuration, which the next lines seed with empty
        // lists.
        dataConfiguration = YamlConfiguration.loadConfiguration(dataConfigurationFile);
        if (!dataConfiguration.contains("savedCores")) {
            dataConfiguration.set("savedCores", new ArrayList<String>());
        }
        if (!dataConfiguration.contains("savedInjectors")) {
            dataConfiguration.set("savedInjectors", new ArrayList<String>());
        }
        // Written before the restore so the file exists with both keys even if the steps below
        // throw.
        saveDataConfiguration();
        List<String> savedCores = dataConfiguration.getStringList("savedCores");
        List<String> newCores = new ArrayList<>();
        for (String s : savedCores) {
            // Entries have the form world x y z separated by spaces, so "world 10.0 64.0 -3.0"
            // gives the world named world and coordinates 10, 64, -3.
            String[] savedData = s.split(" ");
            World world = Bukkit.getWorld(savedData[0]);
            // Entries whose world is not loaded are skipped and therefore left out of the
            // rewritten list.
            if (world == null) {
                continue;
            }
            double x = Double.parseDouble(savedData[1]);
            double y = Double.parseDouble(savedData[2]);
            double z = Double.parseDouble(savedData[3]);
            Location loc = new Location(world, x, y, z);
            Block fusionCore = loc.getBlock();
            // Only a location still holding a diamond block is kept; isCore is in-memory metadata,
            // so it must be set again on each enable.
            if (fusionCore.getType().equals(Material.DIAMOND_BLOCK)) {
                fusionCore.setMetadata("isCore", new FixedMetadataValue(this, true));
                newCores.add(s);
            }
        }
        // Replaces the list with only the entries that passed the check above.
        dataConfiguration.set("savedCores", newCores);
        List<String> savedInjectors = dataConfiguration.getStringList("savedInjectors");
        List<String> newInjectors = new ArrayList<>();
        for (String s : savedInjectors) {
            String[] savedData = s.split(" ");
            World world = Bukkit.getWorld(savedData[0]);
            if (world == null) {
                continue;
            }
            double x = Double.parseDouble(savedData[1]);
            double y = Double.parseDouble(savedData[2]);
            double z = Double.parseDouble(savedData[3]);
            Location loc = new Location(world, x, y, z);
            // Only entities in the chunk containing the saved location are searched.
            Chunk chunk = world.getChunkAt(loc);
            for (Entity entity : chunk.getEntities()) {
                if (entity.getType().equals(EntityType.ITEM_FRAME)) {
                    Location loc2 = new Location(world, entity.getLocation().getX(), entity.getLocation().getY(), entity.getLocation().getZ());
                    // Both locations are built from world and x, y, z only, so yaw and pitch
                    // play no part in the match.
                    if (loc.equals(loc2)) {
                        // Tags the frame in memory and keeps the entry, once for each frame found
                        // at that exact position.
                        entity.setMetadata("isInjector", new FixedMetadataValue(this, true));
                        newInjectors.add(s);
                    }
                }
            }
        }
        dataConfiguration.set("savedInjectors", newInjectors);
        // Persists the pruned lists.
        saveDataConfiguration();
        getLogger().info("Done!");
    }

    @Override
    public void onDisable() {
        // Null when onEnable failed before loading data.yml
        if (dataConfiguration != null) saveDataConfiguration();
    }
}
