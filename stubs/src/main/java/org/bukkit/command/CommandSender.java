// Bukkit server API stand-in.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {

    public final List<String> messages = new ArrayList<>();
    private final boolean op;

    public CommandSender(boolean op) {
        this.op = op;
    }

    // possumsglowink.admin defaults to op in plugin.yml.
    public boolean hasPermission(String name) {
        return op;
    }

    public void sendMessage(String message) {
        messages.add(message);
    }
}
