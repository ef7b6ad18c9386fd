// Stand-in for Minecraft's ServerBossBar, not the real game: the players who see it.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_3213 extends class_1259 {
    private final Set<class_3222> players = new HashSet<>();

    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {
        super(name, color, style);
    }

    /**
     * Adds even while hidden and sends nothing, unlike Minecraft.
     */
    public void method_14088(class_3222 player) {
        players.add(player);
        player.bossBars.add(this);
    }

    public void method_14094() {
        players.forEach(player -> player.bossBars.remove(this));
        players.clear();
    }
}
