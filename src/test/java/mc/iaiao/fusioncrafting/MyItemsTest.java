package mc.iaiao.fusioncrafting;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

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
        server.getPluginManager().addPlugin(myItems);
        File config = new File(plugins, "FusionCrafting/config.yml");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), "recipes:\n  ruby:\n    shaped: true\n    left: ['myitems:ruby', DIAMOND]\n    base: EMERALD\n");

        FusionRecipe recipe = enable().getRecipes().get(0);

        assertEquals(ruby, recipe.getResult());
        assertEquals(ruby, recipe.getLeft().get(0));
        assertEquals(new ItemStack(Material.DIAMOND), recipe.getLeft().get(1));
    }
}
