// Stand-in for Minecraft's MinecraftClient, not the real game.
package net.minecraft;

public class class_310 {
}
