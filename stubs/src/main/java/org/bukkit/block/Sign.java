// Stands in for the Bukkit server API.
package org.bukkit.block;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.block.sign.Side;
import org.bukkit.block.sign.SignSide;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;

// Its front faces +z; the block holds this one live state, so update() has nothing to copy back.
public class Sign extends BlockState {

    private final Block block;

    private final Map<Side, SignSide> sides = new EnumMap<>(Side.class);

    private final PersistentDataContainer persistentDataContainer = new PersistentDataContainer();

    private boolean waxed;

    public Sign(Block block) {
        this.block = block;
        block.state = this;

        for (var side : Side.values()) {
            sides.put(side, new SignSide());
        }
    }

    public SignSide getSide(Side side) {
        return sides.get(side);
    }

    public SignSide getTargetSide(Player player) {
        var front = player.getLocation().z() >= block.getLocation().z() + 0.5;

        return getSide(front ? Side.FRONT : Side.BACK);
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

    public boolean update(boolean force, boolean applyPhysics) {
        return true;
    }
}
