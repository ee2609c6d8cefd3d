/*
 * Runs a fusion craft when a player right-clicks a wall button fixed to a block whose "isCore"
 * metadata is true. onClick finds, by the button's direction, two plus-shaped groups of five
 * injector item frames with base blocks behind them and a base item frame above the core, and
 * checks them. It then fires a prepare event to learn the result and empties every frame. Three
 * scheduled tasks share a tick counter, the result entity holder and the list of nearby players:
 * an animation every tick, the result's appearance at tick 180, and the finish at tick 190.
 */
package mc.iaiao.fusioncrafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import mc.iaiao.fusioncrafting.events.PlayerFusionCraftEndEvent;
import mc.iaiao.fusioncrafting.events.PlayerFusionCraftPrepareEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.type.Switch;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.util.Vector;

/**
 * Listener that holds the plugin instance, which supplies config messages and acts as the owner of
 * the scheduled tasks.
 */
class Crafter implements Listener {
    private FusionCrafting plugin;
    Crafter(FusionCrafting instance) {
        plugin = instance;
    }

    @EventHandler
    public void onClick(PlayerInteractEvent e) {
        // Only right-clicks on a block pass, so getClickedBlock() below has a block to return.
        if (!e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) return;
        // The cast on the next line assumes the clicked material has Switch block data, which
        // holds for the materials listed in FusionRecipe.BUTTONS.
        if (!Arrays.asList(FusionRecipe.BUTTONS).contains(e.getClickedBlock().getType())) return;

        Switch blockData = (Switch) e.getClickedBlock().getBlockData();
        // Floor and ceiling buttons are ignored; only a wall button has a facing that points away
        // from a supporting block.
        if (!blockData.getFace().equals(Switch.Face.WALL)) return;

        // A button faces away from the block it hangs on, so the opposite face is the direction
        // from the button into the core, e.g. a button facing SOUTH gives NORTH.
        BlockFace face = blockData.getFacing().getOppositeFace();

        Block attachedTo = e.getClickedBlock().getRelative(face);
        if (!attachedTo.hasMetadata("isCore")) return;
        if (attachedTo.getMetadata("isCore").size() <= 0) return;
        // The core must carry "isCore" metadata whose first value is true; the size check keeps
        // get(0) from failing on an empty list.
        if (!attachedTo.getMetadata("isCore").get(0).asBoolean()) return;

        Block left1, left2, left3, left4, left5, leftInjectorBase1, leftInjectorBase2, leftInjectorBase3, leftInjectorBase4, leftInjectorBase5,
                right1, right2, right3, right4, right5, rightInjectorBase1, rightInjectorBase2, rightInjectorBase3, rightInjectorBase4, rightInjectorBase5;

        // Injector frames sit two blocks to each side of the core, their base blocks three blocks away
        switch (face) {

            // For NORTH the injectors lie on the x axis, and left is -x, the left hand when
            // looking north. Each side is a plus shape of frame blocks two blocks out, given in
            // the order up, +offset, centre, -offset, down, with base blocks at the same spots
            // three blocks out. The other cases mirror this for their own axis and left hand.
            case NORTH:
                left1 = attachedTo.getRelative(-2, 1, 0);
                left2 = attachedTo.getRelative(-2, 0, 1);
                left3 = attachedTo.getRelative(-2, 0, 0);
                left4 = attachedTo.getRelative(-2, 0, -1);
                left5 = attachedTo.getRelative(-2, -1, 0);
                leftInjectorBase1 = attachedTo.getRelative(-3, 1, 0);
                leftInjectorBase2 = attachedTo.getRelative(-3, 0, 1);
                leftInjectorBase3 = attachedTo.getRelative(-3, 0, 0);
                leftInjectorBase4 = attachedTo.getRelative(-3, 0, -1);
                leftInjectorBase5 = attachedTo.getRelative(-3, -1, 0);
                right1 = attachedTo.getRelative(2, 1, 0);
                right2 = attachedTo.getRelative(2, 0, 1);
                right3 = attachedTo.getRelative(2, 0, 0);
                right4 = attachedTo.getRelative(2, 0, -1);
                right5 = attachedTo.getRelative(2, -1, 0);
                rightInjectorBase1 = attachedTo.getRelative(3, 1, 0);
                rightInjectorBase2 = attachedTo.getRelative(3, 0, 1);
                rightInjectorBase3 = attachedTo.getRelative(3, 0, 0);
                rightInjectorBase4 = attachedTo.getRelative(3, 0, -1);
                rightInjectorBase5 = attachedTo.getRelative(3, -1, 0);
                break;
            case SOUTH:
                left1 = attachedTo.getRelative(2, 1, 0);
                left2 = attachedTo.getRelative(2, 0, 1);
                left3 = attachedTo.getRelative(2, 0, 0);
                left4 = attachedTo.getRelative(2, 0, -1);
                left5 = attachedTo.getRelative(2, -1, 0);
                leftInjectorBase1 = attachedTo.getRelative(3, 1, 0);
                leftInjectorBase2 = attachedTo.getRelative(3, 0, 1);
                leftInjectorBase3 = attachedTo.getRelative(3, 0, 0);
                leftInjectorBase4 = attachedTo.getRelative(3, 0, -1);
                leftInjectorBase5 = attachedTo.getRelative(3, -1, 0);
                right1 = attachedTo.getRelative(-2, 1, 0);
                right2 = attachedTo.getRelative(-2, 0, 1);
                right3 = attachedTo.getRelative(-2, 0, 0);
                right4 = attachedTo.getRelative(-2, 0, -1);
                right5 = attachedTo.getRelative(-2, -1, 0);
                rightInjectorBase1 = attachedTo.getRelative(-3, 1, 0);
                rightInjectorBase2 = attachedTo.getRelative(-3, 0, 1);
                rightInjectorBase3 = attachedTo.getRelative(-3, 0, 0);
                rightInjectorBase4 = attachedTo.getRelative(-3, 0, -1);
                rightInjectorBase5 = attachedTo.getRelative(-3, -1, 0);
                break;
            case EAST:
                left1 = attachedTo.getRelative(0, 1, -2);
                left2 = attachedTo.getRelative(-1, 0, -2);
                left3 = attachedTo.getRelative(0, 0, -2);
                left4 = attachedTo.getRelative(1, 0, -2);
                left5 = attachedTo.getRelative(0, -1, -2);
                leftInjectorBase1 = attachedTo.getRelative(0, 1, -3);
                leftInjectorBase2 = attachedTo.getRelative(-1, 0, -3);
                leftInjectorBase3 = attachedTo.getRelative(0, 0, -3);
                leftInjectorBase4 = attachedTo.getRelative(1, 0, -3);
                leftInjectorBase5 = attachedTo.getRelative(0, -1, -3);
                right1 = attachedTo.getRelative(0, 1, 2);
                right2 = attachedTo.getRelative(-1, 0, 2);
                right3 = attachedTo.getRelative(0, 0, 2);
                right4 = attachedTo.getRelative(1, 0, 2);
                right5 = attachedTo.getRelative(0, -1, 2);
                rightInjectorBase1 = attachedTo.getRelative(0, 1, 3);
                rightInjectorBase2 = attachedTo.getRelative(-1, 0, 3);
                rightInjectorBase3 = attachedTo.getRelative(0, 0, 3);
                rightInjectorBase4 = attachedTo.getRelative(1, 0, 3);
                rightInjectorBase5 = attachedTo.getRelative(0, -1, 3);
                break;
            case WEST:
                left1 = attachedTo.getRelative(0, 1, 2);
                left2 = attachedTo.getRelative(-1, 0, 2);
                left3 = attachedTo.getRelative(0, 0, 2);
                left4 = attachedTo.getRelative(1, 0, 2);
                left5 = attachedTo.getRelative(0, -1, 2);
                leftInjectorBase1 = attachedTo.getRelative(0, 1, 3);
                leftInjectorBase2 = attachedTo.getRelative(-1, 0, 3);
                leftInjectorBase3 = attachedTo.getRelative(0, 0, 3);
                leftInjectorBase4 = attachedTo.getRelative(1, 0, 3);
                leftInjectorBase5 = attachedTo.getRelative(0, -1, 3);
                right1 = attachedTo.getRelative(0, 1, -2);
                right2 = attachedTo.getRelative(-1, 0, -2);
                right3 = attachedTo.getRelative(0, 0, -2);
                right4 = attachedTo.getRelative(1, 0, -2);
                right5 = attachedTo.getRelative(0, -1, -2);
                rightInjectorBase1 = attachedTo.getRelative(0, 1, -3);
                rightInjectorBase2 = attachedTo.getRelative(-1, 0, -3);
                rightInjectorBase3 = attachedTo.getRelative(0, 0, -3);
                rightInjectorBase4 = attachedTo.getRelative(1, 0, -3);
                rightInjectorBase5 = attachedTo.getRelative(0, -1, -3);
                break;
            // A wall button never faces UP or DOWN, but this branch is still needed so that every
            // Block variable is definitely assigned after the switch.
            default:
                return;
        }

        // All ten base blocks must share one material, whatever it is; no particular material is
        // required here, and the shared type is passed to the prepare event so recipes can match
        // on it.
        if (!(leftInjectorBase1.getType() == leftInjectorBase2.getType() && leftInjectorBase2.getType() == leftInjectorBase3.getType() &&
                leftInjectorBase3.getType() == leftInjectorBase4.getType() && leftInjectorBase4.getType() == leftInjectorBase5.getType() &&
                leftInjectorBase5.getType() == rightInjectorBase1.getType() && rightInjectorBase1.getType() == rightInjectorBase2.getType() &&
                rightInjectorBase2.getType() == rightInjectorBase3.getType() && rightInjectorBase3.getType() == rightInjectorBase4.getType() &&
                rightInjectorBase4.getType() == rightInjectorBase5.getType()))
        {
            // '&' is turned into '§' so colour codes written in the config show in chat.
            e.getPlayer().sendMessage(plugin.getConfig().getString("messages.injector-blocks-not-the-same").replace('&', '§'));
            return;
        }
        Material injectorBaseMaterial = leftInjectorBase1.getType();

        // Find the injector item frames
        ItemFrame leftFrame1 = null, leftFrame2 = null, leftFrame3 = null, leftFrame4 = null, leftFrame5 = null, rightFrame1 = null,
                rightFrame2 = null, rightFrame3 = null, rightFrame4 = null, rightFrame5 = null;
        // The box reaches 3 blocks horizontally and 2 vertically from the core's corner, which
        // covers the frame blocks two blocks out and one above and below.
        for (Entity entity : attachedTo.getWorld().getNearbyEntities(attachedTo.getLocation(), 3, 2, 3)) {
            if (!entity.getType().equals(EntityType.ITEM_FRAME)) continue;
            if (!entity.hasMetadata("isInjector")) continue;
            if (entity.getMetadata("isInjector").size() <= 0) continue;
            if (!entity.getMetadata("isInjector").get(0).asBoolean()) continue;
            // A frame is matched by the block its location falls in, and the else-if chain puts it
            // in at most one slot; if two marked frames share a block, the one seen later wins.
            Location loc = entity.getLocation();
            Block block = loc.getBlock();
            if (block.equals(left1)) { leftFrame1 = (ItemFrame) entity; }
            else if (block.equals(left2)) { leftFrame2 = (ItemFrame) entity; }
            else if (block.equals(left3)) { leftFrame3 = (ItemFrame) entity; }
            else if (block.equals(left4)) { leftFrame4 = (ItemFrame) entity; }
            else if (block.equals(left5)) { leftFrame5 = (ItemFrame) entity; }
            else if (block.equals(right1)) { rightFrame1 = (ItemFrame) entity; }
            else if (block.equals(right2)) { rightFrame2 = (ItemFrame) entity; }
            else if (block.equals(right3)) { rightFrame3 = (ItemFrame) entity; }
            else if (block.equals(right4)) { rightFrame4 = (ItemFrame) entity; }
            else if (block.equals(right5)) { rightFrame5 = (ItemFrame) entity; }
        }

        // A missing frame ends the click silently. Because the permission check comes after this,
        // clicking ordinary buttons never produces a permission message.
        if (leftFrame1 == null || leftFrame2 == null || leftFrame3 == null || leftFrame4 == null || leftFrame5 == null
                || rightFrame1 == null || rightFrame2 == null || rightFrame3 == null || rightFrame4 == null || rightFrame5 == null) return;

        if (!e.getPlayer().hasPermission("fusioncrafting.craft")) {
            e.getPlayer().sendMessage(plugin.getConfig().getString("messages.no-craft-permission").replace('&', '§'));
            return;
        }
        // Now all item frames were found
        List<ItemStack> left = Arrays.asList(leftFrame1.getItem(), leftFrame2.getItem(), leftFrame3.getItem(), leftFrame4.getItem(), leftFrame5.getItem());
        List<ItemStack> right = Arrays.asList(rightFrame1.getItem(), rightFrame2.getItem(), rightFrame3.getItem(), rightFrame4.getItem(), rightFrame5.getItem());

        // Get middle item frame
        Location fusionLocation = attachedTo.getLocation().add(0, 1, 0);
        Block fusionLocationBlock = fusionLocation.getBlock();
        ItemFrame baseFrame = null;
        if (fusionLocationBlock.getType().equals(Material.AIR)) {
            // Get nearby item frame
            for (Entity entity : fusionLocation.getWorld().getNearbyEntities(fusionLocation, 1, 1, 1)) {
                if (!entity.getType().equals(EntityType.ITEM_FRAME)) continue;
                if (!entity.getLocation().getBlock().equals(fusionLocation.getBlock())) continue;
                baseFrame = (ItemFrame) entity;
                break;
            }
            if (baseFrame == null) return;
        } else return;

        // The result comes from whatever the event's listeners set. A null or AIR result means no
        // recipe matched, and nothing is taken.
        PlayerFusionCraftPrepareEvent event = new PlayerFusionCraftPrepareEvent(e.getPlayer(), e.getClickedBlock().getType(), left, right, baseFrame.getItem(), injectorBaseMaterial, attachedTo.getLocation());
        Bukkit.getPluginManager().callEvent(event);
        ItemStack result = event.getResult();
        if (result == null || result.getType().equals(Material.AIR)) {
            e.getPlayer().sendMessage(plugin.getConfig().getString("messages.recipe-not-found").replace('&', '§'));
            return;
        }

        // SUCCESS, TAKE ITEMS

        List<Item> animatedItems = new ArrayList<>();
        // The base frame is index 0, which the delayed task at tick 180 uses as the anchor for the
        // result.
        List<ItemFrame> itemFrames = Arrays.asList(baseFrame, leftFrame1, leftFrame2, leftFrame3, leftFrame4, leftFrame5,
                rightFrame1, rightFrame2, rightFrame3, rightFrame4, rightFrame5);
        // The items fly toward a point 4.25 blocks above the core. X and z are floored to the
        // block and later get +0.5, so they aim at the centre of the core's column.
        Location baseLocation = attachedTo.getLocation().clone().add(0, 4.25, 0);
        int baseX = (int)Math.floor(baseLocation.getX()), baseZ = (int)Math.floor(baseLocation.getZ());
        double baseY = baseLocation.getY();
        for (ItemFrame frame : itemFrames) {
            Location tempLoc = frame.getLocation().clone();
            // Snaps the frame position to a block centre: x 10.03 or 10.97 both ceil to 11 and
            // become 10.5, while an exact 10.0 ceils to 10 and becomes 9.5.
            int x = (int)Math.ceil(tempLoc.getX()), z = (int)Math.ceil(tempLoc.getZ());
            tempLoc.setX(x - 0.5);
            tempLoc.setZ(z - 0.5);
            // Empty frames take part in the recipe but spawn no flying item.
            if (!frame.getItem().getType().equals(Material.AIR)) {
                ItemStack itemStack = frame.getItem();
                Item item = frame.getWorld().dropItem(tempLoc, itemStack);
                item.setGravity(false);
                // The huge pickup delay and disabled gravity keep players from grabbing the items
                // and keep them from falling during the animation.
                item.setPickupDelay(100000);
                // Each velocity component is one fiftieth of the distance to the target; a frame
                // centre at x 12.5 with the target at 10.5 gives -0.04 per tick.
                item.setVelocity(new Vector((baseX+0.5 - tempLoc.getX()) / 50, (baseY - tempLoc.getY()) / 50, (baseZ+0.5 - tempLoc.getZ()) / 50));
                animatedItems.add(item);
            }
        }

        // Players within 32 blocks of the base frame are collected once. Only these players see
        // the particles and hear the sounds, so anyone arriving later does not.
        List<Player> nearbyPlayers = new ArrayList<>();
        for (Entity entity : baseFrame.getNearbyEntities(32, 32, 32)) {
            if (entity instanceof Player)
                nearbyPlayers.add((Player)entity);
        }

        // Here happens the magic
        Particle[] particles = new Particle[] {
                Particle.VILLAGER_HAPPY, Particle.DRAGON_BREATH, Particle.SPELL_INSTANT, Particle.CRIT_MAGIC,
                Particle.CRIT, Particle.TOTEM, Particle.SPELL_WITCH, Particle.VILLAGER_HAPPY
        };
        // Atomic holders give the lambdas mutable state, since Java lambdas can only capture
        // effectively final locals.
        AtomicInteger ticks = new AtomicInteger();
        AtomicReference<Item> resultItem = new AtomicReference<>();
        // Repeats every tick from tick 1; taskId is kept so the tick-190 task can cancel this
        // animation.
        final int taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
            // The counter starts at 0, so the first run sees tick 1.
            ticks.getAndIncrement();
            for (Item item : animatedItems) {
                Location item_l = item.getLocation();
                // The flying items vanish at tick 181, one tick after the result entity appears.
                if (ticks.get() == 181)
                    item.remove();
                for (Player p : nearbyPlayers) {
                    // The particle index changes every 5 ticks and wraps after 40, e.g. tick 23
                    // gives 4 (CRIT) and tick 47 gives 9 % 8 = 1 (DRAGON_BREATH).
                    p.spawnParticle(particles[(int)Math.floor((double)ticks.get()/5)%8], item_l, 3);
                    // The cave sound plays every tick for each item and player until tick 139.
                    if (ticks.get() < 140)
                        p.playSound(item_l, Sound.AMBIENT_CAVE, 2, 1);
                    if (ticks.get() == 188)
                        p.stopSound(Sound.AMBIENT_CAVE);
                }
            }
        }, 1, 1);

        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
            // At tick 180 the result appears 3.5 blocks above the base frame and glows as it moves
            // down at 0.5 per tick. Its pickup delay keeps it from being collected.
            resultItem.set(e.getPlayer().getWorld().dropItem(itemFrames.get(0).getLocation().clone().add(0, 3.5, 0), result));
            resultItem.get().setPickupDelay(100000);
            resultItem.get().setGravity(false);
            resultItem.get().setGlowing(true);
            resultItem.get().setVelocity(new Vector(0, -0.5, 0));
        }, 180);

        // baseFrame is assigned more than once, so the lambda needs this effectively final copy.
        final ItemFrame finalBaseFrame = baseFrame;
        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
            // Tick 190 comes after tick 180, so resultItem is already set when the end event reads
            // it.
            Bukkit.getScheduler().cancelTask(taskId);
            PlayerFusionCraftEndEvent craftingEndEvent = new PlayerFusionCraftEndEvent(e.getPlayer(), attachedTo.getLocation(), finalBaseFrame, result, resultItem.get());
            Bukkit.getPluginManager().callEvent(craftingEndEvent);
            // The displayed result entity is removed whether or not the event is cancelled. If it
            // is cancelled, this code neither places nor drops the result stack.
            resultItem.get().remove();
            if (!craftingEndEvent.isCancelled()) {
                // The result drops beside a base frame that is gone or holds an item again, so no
                // item is lost.
                if (finalBaseFrame.isDead() || !finalBaseFrame.getItem().getType().equals(Material.AIR))
                    finalBaseFrame.getWorld().dropItemNaturally(finalBaseFrame.getLocation(), result);
                else
                    finalBaseFrame.setItem(result);
                // The large explosion is a particle effect only; nothing is broken or damaged.
                for (Player p : nearbyPlayers)
                    p.spawnParticle(Particle.EXPLOSION_LARGE, finalBaseFrame.getLocation(), 10);
            }
        }, 190);

        // The frames are emptied right away, before any scheduled task runs. From here the inputs
        // exist only as the flying items, which are removed at tick 181 even if the end event is
        // later cancelled.
        leftFrame1.setItem(null);
        leftFrame2.setItem(null);
        leftFrame3.setItem(null);
        leftFrame4.setItem(null);
        leftFrame5.setItem(null);
        rightFrame1.setItem(null);
        rightFrame2.setItem(null);
        rightFrame3.setItem(null);
        rightFrame4.setItem(null);
        rightFrame5.setItem(null);
        baseFrame.setItem(null);
    }
}
