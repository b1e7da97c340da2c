// Stands in for the Bukkit server API.
package org.bukkit.configuration;

import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

    private final Map<String, Object> values;

    public ConfigurationSection(Map<String, Object> values) {
        this.values = values;
    }

    public boolean getBoolean(String path, boolean def) {
        return values.get(path) instanceof Boolean value ? value : def;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        return values.get(path) instanceof Map<?, ?> map ? new ConfigurationSection((Map<String, Object>) map) : null;
    }

    public Set<String> getKeys(boolean deep) {
        return values.keySet();
    }

    public String getString(String path) {
        var value = values.get(path);

        return value == null ? null : value.toString();
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }
}
