// Stand-in for Minecraft's WitherEntity, not the real game.
package net.minecraft;

public class class_1528 extends class_1308 {
    public class_1528(class_1937 world) {
        super("wither", world);
    }
}
