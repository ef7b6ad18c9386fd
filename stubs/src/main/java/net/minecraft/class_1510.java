// Stand-in for Minecraft's EnderDragonEntity, not the real game.
package net.minecraft;

public class class_1510 extends class_1308 {
    public class_1510(class_1937 world) {
        super("ender_dragon", world);
    }
}
