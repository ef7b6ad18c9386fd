// Stand-in for Minecraft's Enchantment, not the real game.
package net.minecraft;

public class class_1887 {
}
