// Stand-in for Minecraft's MobEntity, not the real game.
package net.minecraft;

public class class_1308 extends class_1309 {
    public boolean persistent;

    public class_1308(String name, class_1937 world) {
        super(name, world);
    }

    public void method_5971() {
        persistent = true;
    }
}
