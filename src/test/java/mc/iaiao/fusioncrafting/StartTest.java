/*
 * Checks what enabling does with the files in the plug-in's folder. With an empty folder, it
 * writes the default config.yml, loads its two recipes in file order and writes data.yml with the
 * core and injector lists. With a data.yml already present, it tags and keeps only the saved cores
 * and injectors that still stand at their recorded spots in an existing world, and rewrites the
 * lists without the rest.
 */
package mc.iaiao.fusioncrafting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ItemFrame;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {
    @Test
    void enablingLoadsTheConfigRecipesAndWritesData() throws Exception {
        FusionCrafting plugin = enable();

        assertTrue(new File(plugins, "FusionCrafting/config.yml").exists());
        List<FusionRecipe> recipes = plugin.getRecipes();
        assertEquals(2, recipes.size());
        FusionRecipe shaped = recipes.get(0);
        assertEquals(new ItemStack(Material.NETHER_STAR), shaped.getResult());
        // Only the shaped recipe names a button and an injector base material; the shapeless one
        // has null for both, as the assertions below show.
        assertEquals(Material.STONE_BUTTON, shaped.getButton());
        assertEquals(Material.GOLD_BLOCK, shaped.getInjectorsBaseMaterial());
        assertEquals(new ItemStack(Material.EMERALD), shaped.getLeft().get(1));
        assertEquals(new ItemStack(Material.GOLD_INGOT), shaped.getBase());
        FusionRecipe shapeless = recipes.get(1);
        assertEquals(new ItemStack(Material.BEACON), shapeless.getResult());
        assertFalse(shapeless.isShaped());
        assertNull(shapeless.getButton());
        assertNull(shapeless.getInjectorsBaseMaterial());
        assertEquals(List.of(), savedData().getStringList("savedCores"));
        assertTrue(savedData().contains("savedInjectors"));
    }

    @Test
    void enablingRestoresOnlyTheCoresAndInjectorsStillInPlace() throws Exception {
        // A diamond block stands at 0,64,0, the core item's material, while 5,64,0 is left empty,
        // so only the first saved core is still in place.
        world.getBlockAt(0, 64, 0).setType(Material.DIAMOND_BLOCK);
        ItemFrame injector = new ItemFrame(new Location(world, 2.5, 64.5, 0.5));
        // This frame stands at z 1.5 while its record says 0.5, so it no longer matches its
        // record.
        ItemFrame moved = new ItemFrame(new Location(world, 8.5, 64.5, 1.5));
        YamlConfiguration data = new YamlConfiguration(new LinkedHashMap<>());
        // No world named nether was created, so the records in it are dropped.
        data.set("savedCores", List.of("world 0.0 64.0 0.0", "world 5.0 64.0 0.0", "nether 0.0 64.0 0.0"));
        data.set("savedInjectors", List.of("world 2.5 64.5 0.5", "world 8.5 64.5 0.5", "nether 2.5 64.5 0.5"));
        // Written before enable() so the plug-in loads these records instead of starting with
        // empty lists.
        data.save(new File(plugins, "FusionCrafting/data.yml"));

        enable();

        assertTrue(world.getBlockAt(0, 64, 0).getMetadata("isCore").get(0).asBoolean());
        assertFalse(world.getBlockAt(5, 64, 0).hasMetadata("isCore"));
        assertTrue(injector.getMetadata("isInjector").get(0).asBoolean());
        assertFalse(moved.hasMetadata("isInjector"));
        assertEquals(List.of("world 0.0 64.0 0.0"), savedData().getStringList("savedCores"));
        assertEquals(List.of("world 2.5 64.5 0.5"), savedData().getStringList("savedInjectors"));
    }
}
