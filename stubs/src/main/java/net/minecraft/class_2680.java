// Stand-in for Minecraft's BlockState, not the real game: a block in its default state.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) {
        this.block = block;
    }

    /**
     * Only the id "air" counts, while Minecraft also treats cave air and void air as air.
     */
    public boolean method_26215() {
        return block.id.equals("air");
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    @Override
    public String toString() {
        return block.id;
    }
}
