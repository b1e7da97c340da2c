// Stands in for the Bukkit server API.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private Server server;

    private String name;

    private Path dataFolder;

    private final Map<String, Command> commands = new HashMap<>();

    private Map<String, Object> configValues;

    private ConfigurationSection config;

    // Loads a plug-in as a server does, from the plugin.yml that its class loader holds.
    public static JavaPlugin load(Server server, ClassLoader loader, Path pluginsFolder) throws Exception {
        Map<String, Object> description;

        try (var in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }

        var mainClass = loader.loadClass((String) description.get("main"));
        var plugin = (JavaPlugin) mainClass.getDeclaredConstructor().newInstance();

        plugin.server = server;
        plugin.name = (String) description.get("name");
        plugin.dataFolder = pluginsFolder.resolve(plugin.name);

        if (description.get("commands") instanceof Map<?, ?> declared) {
            for (var command : declared.keySet()) {
                plugin.commands.put((String) command, new Command());
            }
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
        var file = configFile();

        if (Files.exists(file)) {
            return;
        }

        try (var in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            if (in == null) {
                throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
            }

            Files.createDirectories(file.getParent());
            Files.copy(in, file);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public ConfigurationSection getConfig() {
        if (config == null) {
            reloadConfig();
        }

        return config;
    }

    public void reloadConfig() {
        try {
            Map<String, Object> values = new Yaml().load(Files.readString(configFile()));

            configValues = values == null ? new LinkedHashMap<>() : values;
            config = new ConfigurationSection(configValues);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public void saveConfig() {
        var options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);

        try {
            Files.writeString(configFile(), new Yaml(options).dump(configValues));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    private Path configFile() {
        return dataFolder.resolve("config.yml");
    }
}
