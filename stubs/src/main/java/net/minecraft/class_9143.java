// Stand-in for Minecraft's ValueFirstEncoder, not the real game.
package net.minecraft;

public interface class_9143<O, T> {
    void encode(T value, O buf);
}
