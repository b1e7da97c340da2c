// Bukkit server API stand-in.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private final Map<String, Command> commands = new HashMap<>();
    private Server server;
    private String name;
    private Path configFile;
    private Map<String, Object> configValues;

    public static JavaPlugin load(Server server, ClassLoader loader, Path pluginsFolder) throws Exception {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        var plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.server = server;
        plugin.name = (String) description.get("name");
        plugin.configFile = pluginsFolder.resolve(plugin.name).resolve("config.yml");

        if (description.get("commands") instanceof Map<?, ?> declared) {
            declared.keySet().forEach(command -> plugin.commands.put((String) command, new Command()));
        }

        return plugin;
    }

    public void onEnable() {
    }

    public String getName() {
        return name;
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public void saveDefaultConfig() {
        if (Files.exists(configFile)) {
            return;
        }

        try (var in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.createDirectories(configFile.getParent());
            Files.copy(in, configFile);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    /**
     * Unlike Bukkit, defaults from the jar's config.yml are not merged in, so keys missing from
     * the file read as absent.
     */
    public ConfigurationSection getConfig() {
        if (configValues == null) {
            reloadConfig();
        }

        return new ConfigurationSection(configValues);
    }

    /**
     * Throws when the file is missing, whereas Bukkit loads an empty config.
     */
    public void reloadConfig() {
        try {
            configValues = new Yaml().load(Files.readString(configFile));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public void saveConfig() {
        try {
            // Bukkit logs a failed save instead of throwing.
            Files.writeString(configFile, new Yaml().dumpAsMap(configValues));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
