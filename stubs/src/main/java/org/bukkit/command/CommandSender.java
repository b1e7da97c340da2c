// Stands in for the Bukkit server API.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {

    public final List<String> messages = new ArrayList<>();

    private final boolean op;

    public CommandSender(boolean op) {
        this.op = op;
    }

    // Every permission the plug-in checks defaults to op, as plugin.yml declares it.
    public boolean hasPermission(String name) {
        return op;
    }

    public void sendMessage(String message) {
        messages.add(message);
    }
}
