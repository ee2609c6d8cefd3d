package org.bukkit.command;

// Stands in for the Minecraft server's API: who types a command, a player or the console.
public interface CommandSender {
    void sendMessage(String message);
}
