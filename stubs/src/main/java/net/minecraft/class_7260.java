// Stand-in for Minecraft's WardenEntity, not the real game.
package net.minecraft;

public class class_7260 extends class_1308 {
    public class_7260(class_1937 world) {
        super("warden", world);
    }
}
