// Bukkit server API stand-in.
package org.bukkit.block.sign;

import org.bukkit.DyeColor;

public class SignSide {

    private final String[] lines = {"", "", "", ""};
    private DyeColor color = DyeColor.BLACK;
    private boolean glowingText;

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }

    public DyeColor getColor() {
        return color;
    }

    public void setColor(DyeColor color) {
        this.color = color;
    }

    public boolean isGlowingText() {
        return glowingText;
    }

    public void setGlowingText(boolean glowingText) {
        this.glowingText = glowingText;
    }
}
