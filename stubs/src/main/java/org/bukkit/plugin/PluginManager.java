// Bukkit server API stand-in.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final List<Listener> listeners = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    /**
     * Only NORMAL and then HIGHEST here; Bukkit has six priorities and logs handler exceptions
     * instead of throwing them.
     */
    public void callEvent(Event event) throws ReflectiveOperationException {
        for (var priority : EventPriority.values()) {
            for (var listener : listeners) {
                for (var method : listener.getClass().getMethods()) {
                    var handler = method.getAnnotation(EventHandler.class);

                    if (handler != null && handler.priority() == priority && method.getParameterTypes()[0].isInstance(event)
                            && !(handler.ignoreCancelled() && event.isCancelled())) {
                        method.invoke(listener, event);
                    }
                }
            }
        }
    }
}
