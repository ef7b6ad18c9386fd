// Stand-in for Minecraft's ParticleTypes, not the real game: particles are not shown.
package net.minecraft;

/**
 * Each constant is a plain, unregistered particle type with no id, so they can only be told apart
 * by identity.
 */
public class class_2398 {
    public static final class_2400 field_11201 = new class_2400();
    public static final class_2400 field_11202 = new class_2400();
    public static final class_2400 field_11204 = new class_2400();
    public static final class_2400 field_11205 = new class_2400();
    public static final class_2400 field_11207 = new class_2400();
    public static final class_2400 field_11211 = new class_2400();
    public static final class_2400 field_11214 = new class_2400();
    public static final class_2400 field_11219 = new class_2400();
    public static final class_2400 field_11220 = new class_2400();
    public static final class_2400 field_11227 = new class_2400();
    public static final class_2400 field_11231 = new class_2400();
    public static final class_2400 field_11237 = new class_2400();
    public static final class_2400 field_11239 = new class_2400();
    public static final class_2400 field_11240 = new class_2400();
    public static final class_2400 field_11247 = new class_2400();
    public static final class_2400 field_11248 = new class_2400();
    public static final class_2400 field_11251 = new class_2400();
    public static final class_2400 field_22247 = new class_2400();
    public static final class_2400 field_23190 = new class_2400();
    public static final class_2400 field_28479 = new class_2400();
    public static final class_2400 field_29644 = new class_2400();
    public static final class_2400 field_38002 = new class_2400();
}
