// Bukkit server API stand-in.
package org.bukkit.block;

import java.util.Map;

import org.bukkit.Location;
import org.bukkit.block.sign.Side;
import org.bukkit.block.sign.SignSide;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;

public class Sign extends Block {

    private final Map<Side, SignSide> sides = Map.of(Side.FRONT, new SignSide(), Side.BACK, new SignSide());
    private final PersistentDataContainer persistentDataContainer = new PersistentDataContainer();
    private boolean waxed;

    public Sign(Location location) {
        super(location);
    }

    public SignSide getSide(Side side) {
        return sides.get(side);
    }

    // The front faces +z.
    public SignSide getTargetSide(Player player) {
        return getSide(player.getLocation().z() >= getLocation().z() + 0.5 ? Side.FRONT : Side.BACK);
    }

    public boolean isWaxed() {
        return waxed;
    }

    public void setWaxed(boolean waxed) {
        this.waxed = waxed;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return persistentDataContainer;
    }

    /**
     * Empty in this stub; Bukkit writes the state back to the world.
     */
    public void update(boolean force, boolean applyPhysics) {
    }
}
