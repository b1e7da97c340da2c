// Bukkit server API stand-in.
package org.bukkit;

public enum Sound {
    ITEM_GLOW_INK_SAC_USE
}
