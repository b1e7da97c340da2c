// Stands in for the Bukkit server API.
package org.bukkit;

public enum Sound {
    ITEM_GLOW_INK_SAC_USE
}
