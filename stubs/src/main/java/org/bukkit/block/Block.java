// Stands in for the Bukkit server API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public class Block {

    private final Location location;

    BlockState state;

    public Block(Location location) {
        this.location = location;
    }

    public BlockState getState() {
        return state;
    }

    public World getWorld() {
        return location.world();
    }

    public Location getLocation() {
        return location;
    }
}
