// Stands in for the Bukkit server API.
package org.bukkit.block;

public class BlockState {
}
