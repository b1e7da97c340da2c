// Bukkit server API stand-in.
package org.bukkit.block.sign;

public enum Side {
    FRONT, BACK
}
