/*
 * Drives whole crafts on the altar that FusionAltarExample.buildAltar builds before each test,
 * filling its eleven frames and pressing the south button. Frame 0 is the base, frames 1 to 5 are
 * the west injectors and 6 to 10 the east ones, and each array passed to fill follows that order.
 * The tests cover the default config's shaped and shapeless recipes, refilling the base frame
 * while a craft runs, the refusals and their messages, a cancelled end event, and recipes that are
 * removed or registered at run time.
 */
package mc.iaiao.fusioncrafting;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import example.FusionAltarExample;
import mc.iaiao.fusioncrafting.events.PlayerFusionCraftEndEvent;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FusionCraftTest extends ServerTest {
    /**
     * Shares the example's list so that the frames are filled in the order the shaped recipe
     * expects.
     */
    private static final Material[] NETHER_STAR_ITEMS = FusionAltarExample.NETHER_STAR_ITEMS;
    private FusionCrafting plugin;
    private Block core;
    private List<ItemFrame> frames;

    @BeforeEach
    void buildAltar() throws Exception {
        plugin = enable();
        // Without this permission the click only brings the refusal message that Alex gets in
        // failuresTellWhyAndTakeNothing.
        player.addPermission("fusioncrafting.craft");
        core = world.getBlockAt(0, 64, 0);
        frames = FusionAltarExample.buildAltar(server, player, core, Material.GOLD_BLOCK);
    }

    /**
     * Fills frames 0 to items.length - 1 in order; frames past the array keep what they held, and
     * AIR entries give empty stacks.
     */
    private void fill(Material... items) {
        for (int i = 0; i < items.length; i++) {
            frames.get(i).setItem(new ItemStack(items[i]));
        }
    }

    /**
     * A button click followed by 190 ticks; after that many ticks these tests find the result in
     * place.
     */
    private void craft() {
        player.rightClick(core.getRelative(BlockFace.SOUTH));
        server.tick(190);
    }

    /**
     * One material per frame, in frame order, with AIR for an empty frame.
     */
    private Material[] contents() {
        return frames.stream().map(frame -> frame.getItem().getType()).toArray(Material[]::new);
    }

    @Test
    void theShapedRecipeCraftsItsResult() {
        fill(NETHER_STAR_ITEMS);
        player.rightClick(core.getRelative(BlockFace.SOUTH));

        // Right after the click and before any tick, the frames are emptied and 11 Item entities
        // exist, one for each filled frame (the base plus ten injectors).
        assertEquals(Material.AIR, frames.get(1).getItem().getType());
        assertEquals(11, world.getEntities().stream().filter(entity -> entity instanceof Item).count());
        server.tick(190);

        assertEquals(new ItemStack(Material.NETHER_STAR), frames.get(0).getItem());
        assertEquals(0, world.getEntities().stream().filter(entity -> entity instanceof Item).count());
        // After the craft, the player has received the explosion sound and ten large-explosion
        // particle effects, one for each injector.
        assertTrue(player.getEffects().containsAll(List.of("ENTITY_GENERIC_EXPLODE", "EXPLOSION_LARGE x10")));
    }

    @Test
    void anItemPutInTheBaseFrameMeanwhileStaysAndTheResultDrops() {
        fill(NETHER_STAR_ITEMS);
        player.rightClick(core.getRelative(BlockFace.SOUTH));
        // The base frame is refilled while the craft runs; the emerald stays put and the nether
        // star is dropped as an item instead.
        frames.get(0).setItem(new ItemStack(Material.EMERALD));
        server.tick(190);

        assertEquals(new ItemStack(Material.EMERALD), frames.get(0).getItem());
        assertEquals(List.of(new ItemStack(Material.NETHER_STAR)), world.getEntities().stream()
                .filter(entity -> entity instanceof Item).map(entity -> ((Item) entity).getItemStack()).toList());
    }

    @Test
    void theShapelessRecipeCraftsInAnyOrder() {
        // Base diamond block with the injector items scattered across both sides and gaps of AIR:
        // west holds diamond, nether star and diamond, east holds two gold ingots, so placement
        // does not matter for a shapeless recipe.
        fill(Material.DIAMOND_BLOCK, Material.AIR, Material.DIAMOND, Material.AIR, Material.NETHER_STAR, Material.DIAMOND,
                Material.GOLD_INGOT, Material.AIR, Material.AIR, Material.AIR, Material.GOLD_INGOT);

        craft();

        assertEquals(new ItemStack(Material.BEACON), frames.get(0).getItem());
    }

    @Test
    void failuresTellWhyAndTakeNothing() {
        fill(NETHER_STAR_ITEMS);
        // Alex has no fusioncrafting.craft permission, so his click only earns a message.
        server.addPlayer("Alex", player.getLocation()).rightClick(core.getRelative(BlockFace.SOUTH));
        // One of the ten base blocks is switched to stone, so the bases no longer share a material
        // and the craft is refused.
        core.getRelative(3, 0, 0).setType(Material.STONE);
        craft();
        core.getRelative(3, 0, 0).setType(Material.GOLD_BLOCK);
        // An emerald in place of the first west diamond breaks the shaped pattern; the assertion
        // below shows that the refused crafts left every frame as it was.
        frames.get(1).setItem(new ItemStack(Material.EMERALD));
        craft();
        Material[] changed = NETHER_STAR_ITEMS.clone();
        changed[1] = Material.EMERALD;
        assertArrayEquals(changed, contents());

        core = world.getBlockAt(20, 64, 0);
        // A second altar at x 20 with all ten bases of stone: they share a material, but the
        // config's shaped recipe asks for gold blocks, so this altar also gets the no-match
        // message.
        frames = FusionAltarExample.buildAltar(server, player, core, Material.STONE);
        fill(NETHER_STAR_ITEMS);
        craft();

        assertArrayEquals(NETHER_STAR_ITEMS, contents());
        assertEquals(List.of("§cThe ten injector base blocks must all be of one material.",
                "§cNo fusion recipe matches these items.", "§cNo fusion recipe matches these items."), player.getMessages());
        assertEquals(List.of("§cYou may not use the fusion altar."), server.getPlayer("Alex").getMessages());
    }

    @Test
    void aCancelledEndEventUsesTheItemsUp() {
        // Cancelling the end event leaves all eleven frames empty: the items are used up and no
        // result is placed.
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void cancel(PlayerFusionCraftEndEvent event) {
                event.setCancelled(true);
            }
        }, plugin);
        fill(NETHER_STAR_ITEMS);

        craft();

        assertEquals(Collections.nCopies(11, Material.AIR), List.of(contents()));
    }

    @Test
    void otherPluginsChangeWhatMatches() {
        // Index 0 is the shaped nether-star recipe, because the recipes load in config.yml order.
        FusionRecipe netherStar = plugin.getRecipes().get(0);
        plugin.removeRecipe(netherStar);
        fill(NETHER_STAR_ITEMS);
        player.rightClick(core.getRelative(BlockFace.SOUTH));
        assertEquals(List.of("§cNo fusion recipe matches these items."), player.getMessages());

        // A copy with null where the config recipe names the button and base material and with a
        // beacon result; it still matches this altar with its stone button and gold bases.
        plugin.registerRecipe(new FusionRecipe(null, null, true, netherStar.getLeft(), netherStar.getRight(),
                netherStar.getBase(), new ItemStack(Material.BEACON)));
        craft();

        assertEquals(new ItemStack(Material.BEACON), frames.get(0).getItem());
    }
}
