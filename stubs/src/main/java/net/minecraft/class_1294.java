// Stand-in for Minecraft's StatusEffects, not the real game.
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5899 = of("poison");
    public static final class_6880<class_1291> field_5902 = of("levitation");
    public static final class_6880<class_1291> field_5903 = of("hunger");
    public static final class_6880<class_1291> field_5904 = of("speed");
    public static final class_6880<class_1291> field_5907 = of("resistance");
    public static final class_6880<class_1291> field_5909 = of("slowness");
    public static final class_6880<class_1291> field_5910 = of("strength");
    public static final class_6880<class_1291> field_5911 = of("weakness");
    public static final class_6880<class_1291> field_5916 = of("nausea");
    public static final class_6880<class_1291> field_5917 = of("haste");
    public static final class_6880<class_1291> field_5919 = of("blindness");
    public static final class_6880<class_1291> field_5924 = of("regeneration");
    public static final class_6880<class_1291> field_5926 = of("luck");

    private static class_6880<class_1291> of(String id) {
        // Each effect is a new unregistered entry, whereas Minecraft's StatusEffects come from the
        // status effect registry.
        return new class_6880.class_6883<>(class_2960.method_60656(id), new class_1291());
    }
}
