// Bukkit server API stand-in.
package org.bukkit.configuration;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public record ConfigurationSection(Map<String, Object> values) {

    public boolean getBoolean(String path, boolean def) {
        return values.get(path) instanceof Boolean value ? value : def;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        return values.get(path) instanceof Map<?, ?> map ? new ConfigurationSection((Map<String, Object>) map) : null;
    }

    /**
     * Only top-level keys, whatever deep is; Bukkit also lists nested keys when deep is true.
     */
    public Set<String> getKeys(boolean deep) {
        return values.keySet();
    }

    public String getString(String path) {
        return Objects.toString(values.get(path), null);
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }
}
