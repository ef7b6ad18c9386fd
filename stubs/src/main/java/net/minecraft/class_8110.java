// Stand-in for Minecraft's DamageType, not the real game.
package net.minecraft;

public class class_8110 {
}
