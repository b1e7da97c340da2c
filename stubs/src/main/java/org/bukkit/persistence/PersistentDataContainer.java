// Bukkit server API stand-in.
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer {

    private final Map<NamespacedKey, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(NamespacedKey key, PersistentDataType<T> type) {
        // type is unchecked; Bukkit throws when the stored value does not fit it.
        return (T) values.get(key);
    }

    public <T> void set(NamespacedKey key, PersistentDataType<T> type, T value) {
        values.put(key, value);
    }

    public void remove(NamespacedKey key) {
        values.remove(key);
    }
}
