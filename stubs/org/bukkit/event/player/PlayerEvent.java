// Stands in for the Minecraft server's API: an event of a player.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class PlayerEvent extends Event {
    private final Player player;

    public PlayerEvent(Player who) {
        player = who;
    }

    public Player getPlayer() {
        return player;
    }
}
