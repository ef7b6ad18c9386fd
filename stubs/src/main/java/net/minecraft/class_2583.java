// Stand-in for Minecraft's Style, not the real game: a colour and boldness.
package net.minecraft;

public record class_2583(class_124 color, Boolean bold) {
    public static final class_2583 EMPTY = new class_2583(null, null);

    public class_2583 method_10977(class_124 color) {
        return new class_2583(color, bold);
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(color, bold);
    }
}
