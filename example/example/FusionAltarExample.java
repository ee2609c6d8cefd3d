package example;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.type.Switch;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The host's part, on the stand-in server of stubs/: a player builds a fusion altar and crafts the
 * shaped recipe of config.yml.
 */
public class FusionAltarExample {
    /**
     * {dy, dz} offsets from the core for each side's five injectors: up, +z, level, -z and down.
     * Their order is the order of the frames after the base, so NETHER_STAR_ITEMS must follow it.
     */
    private static final int[][] INJECTOR_ROWS = {{1, 0}, {0, 1}, {0, 0}, {0, -1}, {-1, 0}};
    /** The items of config.yml's shaped recipe, in the order of buildAltar's frames. */
    public static final Material[] NETHER_STAR_ITEMS = {Material.GOLD_INGOT,
            Material.DIAMOND, Material.EMERALD, Material.DIAMOND, Material.EMERALD, Material.DIAMOND,
            Material.EMERALD, Material.DIAMOND, Material.EMERALD, Material.DIAMOND, Material.EMERALD};

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        World world = server.createWorld("world");
        Player player = server.addPlayer("Steve", new Location(world, 0.5, 64, 4.5));
        player.addPermission("fusioncrafting.craft");
        server.enablePlugin();

        Block core = world.getBlockAt(0, 64, 0);
        List<ItemFrame> frames = buildAltar(server, player, core, Material.GOLD_BLOCK);
        // Frame i gets item i; index 0 is the base frame above the core.
        for (int i = 0; i < NETHER_STAR_ITEMS.length; i++) {
            frames.get(i).setItem(new ItemStack(NETHER_STAR_ITEMS[i]));
        }
        player.rightClick(core.getRelative(BlockFace.SOUTH));
        // The tests wait the same 190 ticks before they look at the base frame.
        server.tick(190);
        System.out.println("The base frame holds " + frames.get(0).getItem());
        server.shutdown();
    }

    /**
     * The player gets a core and ten injectors by command and builds the altar around the core:
     * ten injectors two blocks west and east of it on base blocks three blocks out, a plain frame
     * above it and a stone button on its south side. Returns the frames: base, then the five west
     * and the five east injectors in the order the plug-in reads them.
     */
    public static List<ItemFrame> buildAltar(Server server, Player player, Block core, Material injectorBase) {
        server.dispatchCommand(player, "/givecore");
        for (int i = 0; i < 10; i++) {
            server.dispatchCommand(player, "/giveinjector");
        }
        // The core went to slot 0 and the injectors to slot 1, so this plain frame lands in slot
        // 2. The held-slot switches below depend on that.
        player.getInventory().addItem(new ItemStack(Material.ITEM_FRAME));
        player.getInventory().setHeldItemSlot(0);
        player.placeBlock(core);
        List<ItemFrame> frames = new ArrayList<>();
        player.getInventory().setHeldItemSlot(2);
        frames.add(player.hangFrame(core.getRelative(0, 1, 0)));
        player.getInventory().setHeldItemSlot(1);
        for (int side : new int[] {-1, 1}) {
            for (int[] row : INJECTOR_ROWS) {
                // The base block sits three blocks out, and the injector frame two blocks out on
                // the same row.
                core.getRelative(3 * side, row[0], row[1]).setType(injectorBase);
                frames.add(player.hangFrame(core.getRelative(2 * side, row[0], row[1])));
            }
        }
        Block button = core.getRelative(BlockFace.SOUTH);
        button.setType(Material.STONE_BUTTON);
        ((Switch) button.getBlockData()).setFacing(BlockFace.SOUTH);
        return frames;
    }
}
