// Stand-in for Minecraft's ProjectileEntity, not the real game.
package net.minecraft;

public class class_1676 extends class_1297 {
    private final class_1297 owner;

    public class_1676(String name, class_1937 world, class_1297 owner) {
        super(name, world);
        this.owner = owner;
    }

    public class_1297 method_24921() {
        return owner;
    }
}
