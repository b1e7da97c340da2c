// Stands in for the Bukkit server API.
package org.bukkit.block.sign;

public enum Side {
    FRONT, BACK
}
