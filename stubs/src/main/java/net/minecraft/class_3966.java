// Stand-in for Minecraft's EntityHitResult, not the real game.
package net.minecraft;

public class class_3966 {
}
