// Stand-in for Minecraft's SoundEvents, not the real game: sounds are not played.
package net.minecraft;

/**
 * Each sound here is a bare class_3414 with no identifier, and each class_6883 entry is built with
 * a null id, whereas in Minecraft every sound event is registered under its own identifier.
 */
public class class_3417 {
    public static final class_6880.class_6883<class_3414> field_14624 = new class_6880.class_6883<>(null, new class_3414());
    public static final class_3414 field_14627 = new class_3414();
    public static final class_3414 field_14690 = new class_3414();
    public static final class_3414 field_14702 = new class_3414();
    public static final class_3414 field_14703 = new class_3414();
    public static final class_3414 field_14706 = new class_3414();
    public static final class_3414 field_14709 = new class_3414();
    public static final class_6880.class_6883<class_3414> field_14725 = new class_6880.class_6883<>(null, new class_3414());
    public static final class_3414 field_14736 = new class_3414();
    public static final class_6880.class_6883<class_3414> field_14793 = new class_6880.class_6883<>(null, new class_3414());
    public static final class_3414 field_14800 = new class_3414();
    public static final class_3414 field_14810 = new class_3414();
    public static final class_6880.class_6883<class_3414> field_14860 = new class_6880.class_6883<>(null, new class_3414());
    public static final class_3414 field_14865 = new class_3414();
    public static final class_3414 field_14917 = new class_3414();
    public static final class_3414 field_14931 = new class_3414();
    public static final class_3414 field_14956 = new class_3414();
    public static final class_3414 field_14970 = new class_3414();
    public static final class_3414 field_14993 = new class_3414();
    public static final class_3414 field_15000 = new class_3414();
    public static final class_3414 field_15013 = new class_3414();
    public static final class_3414 field_15045 = new class_3414();
    public static final class_3414 field_15057 = new class_3414();
    public static final class_3414 field_15102 = new class_3414();
    public static final class_3414 field_15136 = new class_3414();
    public static final class_3414 field_15195 = new class_3414();
    public static final class_3414 field_15200 = new class_3414();
    public static final class_6880.class_6883<class_3414> field_15204 = new class_6880.class_6883<>(null, new class_3414());
    public static final class_6880.class_6883<class_3414> field_18310 = new class_6880.class_6883<>(null, new class_3414());
    public static final class_3414 field_38068 = new class_3414();
    public static final class_3414 field_38830 = new class_3414();
}
