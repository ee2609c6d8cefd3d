/*
 * Runs /givecore and /giveinjector through Server.dispatchCommand, both for the player and from a
 * console that collects its messages. A valid call puts the named item, with its lore and an NBT
 * flag, into the target's inventory. A wrong call returns false, sends the sender the command's
 * usage and gives nothing.
 */
package mc.iaiao.fusioncrafting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class GiveCommandsTest extends ServerTest {
    private final List<String> consoleMessages = new ArrayList<>();
    /**
     * CommandSender is written as a lambda here, so each message sent to the console is appended
     * to consoleMessages.
     */
    private final CommandSender console = consoleMessages::add;

    @Test
    void theCommandsGiveNamedFlaggedItems() throws Exception {
        enable();

        assertTrue(server.dispatchCommand(player, "/givecore"));
        // The console must name a player; Steve gets the injector in slot 1 because slot 0 already
        // holds the core.
        assertTrue(server.dispatchCommand(console, "/giveinjector Steve"));

        ItemStack core = player.getInventory().getItem(0);
        assertEquals(Material.DIAMOND_BLOCK, core.getType());
        assertEquals("§bFusion Core", core.getItemMeta().getDisplayName());
        assertEquals(List.of("§7Hang ten injectors beside it", "§7and click a wall button on it."), core.getItemMeta().getLore());
        // The flag sits in the server-side item's NBT tag, which is reached through
        // CraftItemStack.asNMSCopy.
        assertTrue(CraftItemStack.asNMSCopy(core).getTag().getBoolean("isCore"));
        ItemStack injector = player.getInventory().getItem(1);
        assertEquals(Material.ITEM_FRAME, injector.getType());
        assertEquals("§dFusion Injector", injector.getItemMeta().getDisplayName());
        assertTrue(CraftItemStack.asNMSCopy(injector).getTag().getBoolean("isInjector"));
        assertTrue(consoleMessages.isEmpty());
    }

    @Test
    void wrongCallsGetTheUsageAndNothing() throws Exception {
        enable();

        // Three wrong calls: too many names, a player Alex who has not joined, and a console with
        // no player to give to.
        assertFalse(server.dispatchCommand(player, "/givecore Steve Alex"));
        assertFalse(server.dispatchCommand(player, "/giveinjector Alex"));
        assertFalse(server.dispatchCommand(console, "/givecore"));

        // Each wrong call sends the usage of its own command to its sender, so each sender gets
        // one line per failed call.
        assertEquals(List.of("/givecore [player]", "/giveinjector [player]"), player.getMessages());
        assertEquals(List.of("/givecore [player]"), consoleMessages);
        assertEquals(Material.AIR, player.getInventory().getItem(0).getType());
    }
}
