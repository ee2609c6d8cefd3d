// Stands in for the Minecraft server's API: runs a command; false makes the server send its usage.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
