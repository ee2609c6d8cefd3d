// Stands in for the Minecraft server's API: a plug-in's main class, with its data folder
// plugins/<name>/ and its config.yml there.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private static Server loadingServer;
    private static String loadingName;
    private final Server server = loadingServer;
    private final String name = loadingName;
    private final File dataFolder = new File(server.getPluginsFolder(), name);
    private YamlConfiguration config;

    /**
     * How the server creates a plug-in: the data folder is set before the main class's own field
     * initialisers run.
     */
    public static JavaPlugin create(Server server, String name, String mainClass) throws ReflectiveOperationException {
        loadingServer = server;
        loadingName = name;
        return (JavaPlugin) Class.forName(mainClass).getDeclaredConstructor().newInstance();
    }

    @Override
    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    /** Only the commands that plugin.yml declares. */
    public PluginCommand getCommand(String command) {
        return server.getPluginCommand(command);
    }

    /** Copies the jar's config.yml into the data folder unless one is there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        dataFolder.mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public YamlConfiguration getConfig() {
        // Unlike Bukkit, the jar's config.yml is not set as defaults here.
        if (config == null) config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        return config;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
