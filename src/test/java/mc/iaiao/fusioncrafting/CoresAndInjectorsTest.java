/*
 * Checks how the plug-in tracks fusion cores and injectors. Placing a core block or hanging an
 * injector frame from the given items records its location in the plug-in's data under savedCores
 * or savedInjectors and tags it with isCore or isInjector metadata; plain blocks and frames of the
 * same material stay untagged. Breaking either one removes its record: a core goes with a power-2
 * explosion, and an injector drops a named frame only outside creative mode. The last test shows
 * that the records reach data.yml only when the server shuts down.
 */
package mc.iaiao.fusioncrafting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CoresAndInjectorsTest extends ServerTest {
    private FusionCrafting plugin;

    /**
     * Reads the plug-in's in-memory data configuration rather than data.yml, so it sees records
     * that have not been saved to disk yet.
     */
    private List<String> saved(String key) {
        return plugin.getDataConfiguration().getStringList(key);
    }

    @Test
    void placingACoreRecordsAndTagsIt() throws Exception {
        plugin = enable();
        server.dispatchCommand(player, "/givecore");
        player.getInventory().addItem(new ItemStack(Material.DIAMOND_BLOCK));

        // Slot 0 holds the core from /givecore and slot 1 the plain diamond block, so only the
        // first placement uses the core item; both blocks are diamond blocks, so the tag must come
        // from the item and not from the material.
        player.placeBlock(world.getBlockAt(0, 64, 0));
        player.getInventory().setHeldItemSlot(1);
        player.placeBlock(world.getBlockAt(5, 64, 0));

        // A core is saved as "world x y z" with the block's corner coordinates: block 0,64,0 gives
        // "world 0.0 64.0 0.0".
        assertEquals(List.of("world 0.0 64.0 0.0"), saved("savedCores"));
        assertTrue(world.getBlockAt(0, 64, 0).getMetadata("isCore").get(0).asBoolean());
        assertFalse(world.getBlockAt(5, 64, 0).hasMetadata("isCore"));
    }

    @Test
    void breakingACoreRemovesItWithAnExplosion() throws Exception {
        plugin = enable();
        server.dispatchCommand(player, "/givecore");
        Block core = world.getBlockAt(0, 64, 0);
        player.placeBlock(core);

        player.breakBlock(core);
        // Stone is placed and broken at the same spot after the core is gone, so the single
        // explosion asserted below is the core's and a plain block leaves no record.
        player.getInventory().addItem(new ItemStack(Material.STONE));
        player.placeBlock(core);
        player.breakBlock(core);

        assertEquals(List.of(), saved("savedCores"));
        assertEquals(Material.AIR, core.getType());
        assertEquals(List.of("power 2.0 at world 0.0 64.0 0.0"), world.getExplosions());
    }

    @Test
    void hangingAnInjectorRecordsAndTagsItFromEitherHand() throws Exception {
        plugin = enable();
        server.dispatchCommand(player, "/giveinjector");
        // Slot 0 still holds the injector and the diamond fills slot 1, which is the selected
        // slot, so the main hand holds a diamond and the first frame can only come from the
        // off-hand injector.
        player.getInventory().setItemInOffHand(player.getInventory().getItem(0));
        player.getInventory().setHeldItemSlot(1);
        player.getInventory().addItem(new ItemStack(Material.DIAMOND));

        ItemFrame fromOffHand = player.hangFrame(world.getBlockAt(2, 64, 0));
        // The off hand now holds a plain frame, so the second frame must stay untagged.
        player.getInventory().setItemInOffHand(new ItemStack(Material.ITEM_FRAME));
        ItemFrame plain = player.hangFrame(world.getBlockAt(2, 65, 0));

        // An injector is saved by its frame's location, which is the block plus 0.5 on each axis:
        // block 2,64,0 gives "world 2.5 64.5 0.5".
        assertEquals(List.of("world 2.5 64.5 0.5"), saved("savedInjectors"));
        assertTrue(fromOffHand.getMetadata("isInjector").get(0).asBoolean());
        assertFalse(plain.hasMetadata("isInjector"));
    }

    @Test
    void breakingAnInjectorDropsItNamedOutsideCreativeMode() throws Exception {
        plugin = enable();
        for (int i = 0; i < 2; i++) {
            server.dispatchCommand(player, "/giveinjector");
        }
        ItemFrame first = player.hangFrame(world.getBlockAt(2, 64, 0));
        ItemFrame second = player.hangFrame(world.getBlockAt(2, 65, 0));

        // The first frame is broken in survival mode and the second in creative mode, so exactly
        // one drop is expected.
        player.hitFrame(first);
        player.setGameMode(GameMode.CREATIVE);
        player.hitFrame(second);

        assertFalse(world.getEntities().contains(first));
        assertFalse(world.getEntities().contains(second));
        assertEquals(List.of(), saved("savedInjectors"));
        List<Entity> drops = world.getEntities().stream().filter(entity -> entity instanceof Item).toList();
        assertEquals(1, drops.size());
        ItemStack drop = ((Item) drops.get(0)).getItemStack();
        assertEquals(Material.ITEM_FRAME, drop.getType());
        assertEquals("§dFusion Injector", drop.getItemMeta().getDisplayName());
        // The drop appears where the broken frame hung.
        assertEquals(first.getLocation(), drops.get(0).getLocation());
    }

    @Test
    void disablingSavesTheData() throws Exception {
        plugin = enable();
        server.dispatchCommand(player, "/givecore");
        player.placeBlock(world.getBlockAt(0, 64, 0));
        // Right after placement, data.yml still lacks the core, even though the in-memory data
        // already holds it.
        assertEquals(List.of(), savedData().getStringList("savedCores"));

        server.shutdown();

        assertEquals(List.of("world 0.0 64.0 0.0"), savedData().getStringList("savedCores"));
    }
}
