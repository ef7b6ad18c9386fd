// Stand-in for Minecraft's Vec3d, not the real game.
package net.minecraft;

public class class_243 {
    public final double field_1352;
    public final double y;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.y = y;
        this.field_1350 = z;
    }

    public double method_1022(class_243 other) {
        return Math.sqrt(new class_243(field_1352 - other.field_1352, y - other.y, field_1350 - other.field_1350)
                .method_1027());
    }

    public double method_1027() {
        return field_1352 * field_1352 + y * y + field_1350 * field_1350;
    }
}
