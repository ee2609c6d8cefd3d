/*
 * Checks recipe items written as 'myitems:name' in config.yml, which are looked up in the MyItems
 * plug-in. With MyItems present, a name it holds turns into that item, and a recipe without a
 * result key takes its result from its own key. A recipe naming an item that MyItems lacks is
 * dropped, and without MyItems every recipe naming it is dropped while the others still load.
 */
package mc.iaiao.fusioncrafting;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import myitems.MyItems;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class MyItemsTest extends ServerTest {
    @Test
    void recipesNameMyItemsItems() throws Exception {
        ItemStack ruby = new ItemStack(Material.EMERALD);
        ItemMeta meta = ruby.getItemMeta();
        meta.setDisplayName("Ruby");
        ruby.setItemMeta(meta);
        MyItems myItems = new MyItems();
        myItems.getItems().put("ruby", ruby);
        // Registered before enable() so that MyItems is present while the recipes load.
        server.getPluginManager().addPlugin(myItems);
        // The ruby recipe has no result key and resolves to MyItems' ruby; the beacon recipe names
        // an opal that MyItems does not hold.
        writeConfig("recipes:\n  ruby:\n    shaped: true\n    left: ['myitems:ruby', DIAMOND]\n    base: EMERALD\n"
                + "  beacon:\n    left: ['myitems:opal']\n    base: DIAMOND\n");

        List<FusionRecipe> recipes = enable().getRecipes();

        assertEquals(1, recipes.size());
        FusionRecipe recipe = recipes.get(0);
        assertEquals(ruby, recipe.getResult());
        assertEquals(ruby, recipe.getLeft().get(0));
        assertEquals(new ItemStack(Material.DIAMOND), recipe.getLeft().get(1));
    }

    @Test
    void withoutMyItemsTheRecipesNamingItsItemsAreSkipped() throws Exception {
        writeConfig("recipes:\n  emerald:\n    left: ['myitems:ruby']\n    base: DIAMOND\n"
                + "  beacon:\n    left: [DIAMOND]\n    base: DIAMOND\n");

        List<FusionRecipe> recipes = enable().getRecipes();

        assertEquals(1, recipes.size());
        assertEquals(new ItemStack(Material.BEACON), recipes.get(0).getResult());
    }

    /**
     * Writes plugins/FusionCrafting/config.yml, creating the folder first, so the plug-in finds
     * this file on enable and does not use its default.
     */
    private void writeConfig(String text) throws Exception {
        File config = new File(plugins, "FusionCrafting/config.yml");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), text);
    }
}
