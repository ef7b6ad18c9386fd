// Stand-in for Minecraft's DamageTypes, not the real game.
package net.minecraft;

public class class_8111 {
    public static final class_5321<class_8110> field_42345 = of("fall");

    public static class_5321<class_8110> of(String id) {
        return new class_5321<>(class_2960.method_60656("damage_type"), class_2960.method_60656(id));
    }
}
