// Stands in for the Minecraft server's API: who types a command, a player or the console.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
