// Stands in for the Minecraft server's API: the host that holds worlds and players, loads the
// plug-in from plugin.yml, dispatches commands and advances ticks. Creating one makes it the
// server that Bukkit answers for.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final File pluginsFolder;
    private final Logger logger = Logger.getLogger("Minecraft");
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
    }

    public World createWorld(String name) {
        World world = new World(name);
        worlds.put(name, world);
        return world;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    /** A player joins at the given place. */
    public Player addPlayer(String name, Location location) {
        Player player = new Player(name, location);
        players.put(name.toLowerCase(), player);
        return player;
    }

    /**
     * Matches only the whole name, ignoring case; Bukkit's getPlayer falls back to a player whose
     * name begins with the given text.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public File getPluginsFolder() {
        return pluginsFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /**
     * Loads the plug-in that plugin.yml on the classpath names, with the commands it declares, and
     * enables it.
     */
    public JavaPlugin enablePlugin() throws IOException, ReflectiveOperationException {
        YamlConfiguration description;
        try (Reader reader = new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8)) {
            description = YamlConfiguration.loadConfiguration(reader);
        }
        ConfigurationSection declared = description.getConfigurationSection("commands");
        for (String command : declared.getKeys(false)) {
            commands.put(command, new PluginCommand(declared.getString(command + ".usage")));
        }
        logger.info("Enabling " + description.getString("name") + " v" + description.getString("version"));
        JavaPlugin plugin = JavaPlugin.create(this, description.getString("name"), description.getString("main"));
        pluginManager.addPlugin(plugin);
        plugin.onEnable();
        return plugin;
    }

    /** Runs a typed command line such as "/givecore Steve" for the sender. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // Strips a leading slash, which Bukkit's dispatchCommand does not take away.
        String[] words = commandLine.replaceFirst("^/", "").split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return false;
        }
        // Returns the command's own result, whereas Bukkit's dispatchCommand returns true for any
        // command it finds, even one that answers with its usage.
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    public void shutdown() {
        for (Plugin plugin : pluginManager.getPlugins()) {
            if (plugin instanceof JavaPlugin) {
                ((JavaPlugin) plugin).onDisable();
            }
        }
    }
}
