// Stand-in for Minecraft's InventoryScreen (the player's own inventory), not the real game.
package net.minecraft;

public class class_490 extends class_437 {
}
