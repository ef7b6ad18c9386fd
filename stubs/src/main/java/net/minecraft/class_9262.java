// Stand-in for Minecraft's RawFilteredPair, not the real game: the raw value only.
package net.minecraft;

public record class_9262<T>(T comp_2369) {
    public static <T> class_9262<T> method_57137(T raw) {
        return new class_9262<>(raw);
    }
}
