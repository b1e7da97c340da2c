// Bukkit server API stand-in.
package org.bukkit.command;

import java.util.List;

public class Command {

    private TabExecutor executor;
    private TabExecutor tabCompleter;

    public void setExecutor(TabExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabExecutor tabCompleter) {
        this.tabCompleter = tabCompleter;
    }

    /**
     * No permission test here, and no usage message on a false result, unlike Bukkit's
     * PluginCommand.
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return tabCompleter.onTabComplete(sender, this, alias, args);
    }
}
