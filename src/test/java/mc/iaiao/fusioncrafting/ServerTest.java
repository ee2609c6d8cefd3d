package mc.iaiao.fusioncrafting;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** A stand-in server with a world and the player Steve, whose plugins/ folder is new for each test. */
abstract class ServerTest {
    /**
     * A new folder for each test, so config.yml and data.yml never carry over.
     */
    @TempDir
    File plugins;
    Server server;
    World world;
    Player player;

    @BeforeEach
    void startServer() {
        // Each new Server also becomes the one that Bukkit answers for.
        server = new Server(plugins);
        world = server.createWorld("world");
        player = server.addPlayer("Steve", new Location(world, 0.5, 64, 4.5));
    }

    FusionCrafting enable() throws Exception {
        return (FusionCrafting) server.enablePlugin();
    }

    /**
     * Reads data.yml on disk, not the plug-in's data in memory.
     */
    YamlConfiguration savedData() {
        return YamlConfiguration.loadConfiguration(new File(plugins, "FusionCrafting/data.yml"));
    }
}
