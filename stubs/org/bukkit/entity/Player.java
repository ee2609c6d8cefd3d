// Stands in for the Minecraft server's API: a player. What a client would show (messages,
// particles, sounds) is kept; what the player does is turned into events as the server does.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private final List<String> effects = new ArrayList<>();
    private GameMode gameMode = GameMode.SURVIVAL;

    public Player(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.getLogger().info("To " + name + ": " + message);
    }

    public List<String> getMessages() {
        return messages;
    }

    /**
     * Only names given to addPermission count: unlike the server, operators and permission
     * defaults grant nothing here.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(name) == this;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        effects.add(particle + " x" + count);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        effects.add(sound.name());
    }

    public void stopSound(Sound sound) {
        effects.add("stop " + sound);
    }

    public List<String> getEffects() {
        return effects;
    }

    /** Places the block in the main hand. */
    public void placeBlock(Block block) {
        ItemStack hand = inventory.getItemInMainHand();
        block.setType(hand.getType());
        Bukkit.getPluginManager().callEvent(new BlockPlaceEvent(block, hand));
        use(hand);
    }

    /**
     * The block always turns to air and drops nothing, since this BlockBreakEvent cannot be
     * cancelled, unlike the server's.
     */
    public void breakBlock(Block block) {
        Bukkit.getPluginManager().callEvent(new BlockBreakEvent(block));
        block.setType(Material.AIR);
    }

    /** Hangs an item frame from the main hand, else from the off hand, in the block. */
    public ItemFrame hangFrame(Block block) {
        ItemStack hand = inventory.getItemInMainHand();
        if (hand.getType() != Material.ITEM_FRAME) hand = inventory.getItemInOffHand();
        ItemFrame frame = new ItemFrame(block.getLocation().add(0.5, 0.5, 0.5));
        // Unlike the server's, this HangingPlaceEvent cannot be cancelled, so the frame always
        // stays and the item is used up.
        Bukkit.getPluginManager().callEvent(new HangingPlaceEvent(frame, this));
        use(hand);
        return frame;
    }

    /** Breaks a frame unless a listener cancels it; outside creative mode the frame drops. */
    public void hitFrame(ItemFrame frame) {
        HangingBreakByEntityEvent event = new HangingBreakByEntityEvent(frame, this);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        // A frame that holds an item is removed at once and its item is lost, whereas the game
        // first knocks the item out.
        frame.remove();
        if (gameMode != GameMode.CREATIVE) {
            getWorld().dropItemNaturally(frame.getLocation(), new ItemStack(Material.ITEM_FRAME));
        }
    }

    public void rightClick(Block block) {
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(this, Action.RIGHT_CLICK_BLOCK, block));
    }

    private void use(ItemStack hand) {
        if (gameMode != GameMode.CREATIVE) hand.setAmount(hand.getAmount() - 1);
    }
}
