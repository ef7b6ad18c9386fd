// Stand-in for Minecraft's ActionResult, not the real game: PASS is the one the mod returns.
package net.minecraft;

public enum class_1269 {
    field_5811
}
