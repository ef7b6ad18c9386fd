// Stand-in for Minecraft's ScreenHandler, not the real game.
package net.minecraft;

public class class_1703 {
}
