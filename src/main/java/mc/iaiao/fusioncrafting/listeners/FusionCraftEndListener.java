/*
 * Plays the finishing effects of a fusion craft for each player near the output frame: two
 * explosion sounds and a burst of large explosion particles, each sent to that player alone.
 */
package mc.iaiao.fusioncrafting.listeners;

import java.util.ArrayList;
import java.util.List;

import mc.iaiao.fusioncrafting.events.PlayerFusionCraftEndEvent;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class FusionCraftEndListener implements Listener {

    @EventHandler
    public void onFusionCraftingEnd(PlayerFusionCraftEndEvent e) {
        List<Player> nearbyPlayers = new ArrayList<>();
        // getNearbyEntities takes half-sizes, so this box reaches 32 blocks from the frame in
        // every direction.
        for(Entity entity : e.getOutputFrame().getNearbyEntities(32, 32, 32)) {
            if(entity.getType().equals(EntityType.PLAYER)) nearbyPlayers.add((Player) entity);
        }

        for(Player player : nearbyPlayers) {
            // Math.random is in [0,1), so each player hears a pitch from 1 inclusive to 2
            // exclusive, drawn separately per player.
            player.playSound(e.getOutputFrame().getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 5, (float) (1 + Math.random()));
            player.playSound(e.getOutputFrame().getLocation(), Sound.ENTITY_DRAGON_FIREBALL_EXPLODE, 5, 1);
            player.spawnParticle(Particle.EXPLOSION_LARGE, e.getOutputFrame().getLocation(), 10);
        }
    }
}
