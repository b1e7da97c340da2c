// Bukkit server API stand-in.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public class Block {

    private final Location location;

    public Block(Location location) {
        this.location = location;
    }

    // The live block itself, so Sign.update has nothing to write back.
    public Block getState() {
        return this;
    }

    public World getWorld() {
        return location.world();
    }

    public Location getLocation() {
        return location;
    }
}
