// Stand-in for Minecraft's ServerPlayNetworkHandler, not the real game: prints the titles it is sent.
package net.minecraft;

public class class_3244 {
    public final class_3222 field_14140;

    public class_3244(class_3222 player) {
        field_14140 = player;
    }

    /**
     * Any other packet, title fades included, is dropped here.
     */
    public void method_14364(class_2596 packet) {
        if (packet instanceof class_5904 title) {
            field_14140.show("title", title.text());
        } else if (packet instanceof class_5903 subtitle) {
            field_14140.show("subtitle", subtitle.text());
        }
    }
}
