// Stand-in for Minecraft's CreeperEntity, not the real game.
package net.minecraft;

/**
 * Plain flags replace the game's tracked charged and ignited data.
 */
public class class_1548 extends class_1308 {
    public boolean charged;
    public boolean ignited;

    public class_1548(class_1937 world) {
        super("creeper", world);
    }

    public void method_7004() {
        ignited = true;
    }

    @Override
    public void method_5800(class_3218 world, class_1538 lightning) {
        super.method_5800(world, lightning);
        charged = true;
    }

    @Override
    public String toString() {
        return (charged ? "charged " : "") + (ignited ? "ignited " : "") + super.toString();
    }
}
