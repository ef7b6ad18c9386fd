// Stand-in for Minecraft's ItemEntity, not the real game: a dropped stack.
package net.minecraft;

/**
 * Unlike the game, the spawned item is given no starting velocity.
 */
public class class_1542 extends class_1297 {
    public final class_1799 stack;
    public int pickupDelay;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super("item", world);
        this.stack = stack;
        method_5808(x, y, z, 0, 0);
    }

    public void method_6982(int pickupDelay) {
        this.pickupDelay = pickupDelay;
    }

    @Override
    public String toString() {
        return "item " + stack + " at " + String.format("%.1f %.1f %.1f", x, y, z);
    }
}
