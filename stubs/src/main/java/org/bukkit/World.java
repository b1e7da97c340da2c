// Bukkit server API stand-in.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public class World {

    public final List<String> playedSounds = new ArrayList<>();

    /**
     * Records the sound as text here instead of playing it to nearby players.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        playedSounds.add(sound + " at " + location.x() + " " + location.y() + " " + location.z());
    }
}
