// Stand-in for Minecraft's Random, not the real game: java.util.Random under the game's names.
package net.minecraft;

import java.util.Random;

public class class_5819 extends Random {
    public int method_43048(int bound) {
        return nextInt(bound);
    }

    public boolean method_43056() {
        return nextBoolean();
    }

    public double method_43058() {
        return nextDouble();
    }
}
