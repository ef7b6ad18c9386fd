// Stand-in for Minecraft's EquipmentSlot, not the real game: the feet, where boots go.
package net.minecraft;

public enum class_1304 {
    field_6166
}
