// Stand-in for Minecraft's Blocks, not the real game: the blocks the mod names, by their ids.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Each constant is a bare block built from its id and kept in an id map, not registered in the
 * game's block registry.
 */
public class class_2246 {
    public static final Map<String, class_2248> BY_ID = new HashMap<>();
    public static final class_2248 field_10013 = of("emerald_ore");
    public static final class_2248 field_10036 = of("fire");
    public static final class_2248 field_10080 = of("redstone_ore");
    public static final class_2248 field_10090 = of("lapis_ore");
    public static final class_2248 field_10212 = of("iron_ore");
    public static final class_2248 field_10340 = of("stone");
    public static final class_2248 field_10418 = of("coal_ore");
    public static final class_2248 field_10442 = of("diamond_ore");
    public static final class_2248 field_10571 = of("gold_ore");
    public static final class_2248 field_22108 = of("netherite_block");
    public static final class_2248 field_22109 = of("ancient_debris");
    public static final class_2248 field_23077 = of("nether_gold_ore");
    public static final class_2248 field_27120 = of("copper_ore");
    public static final class_2248 field_28049 = of("dripstone_block");
    public static final class_2248 field_28888 = of("deepslate");
    public static final class_2248 field_29026 = of("deepslate_gold_ore");
    public static final class_2248 field_29027 = of("deepslate_iron_ore");
    public static final class_2248 field_29028 = of("deepslate_lapis_ore");
    public static final class_2248 field_29029 = of("deepslate_diamond_ore");
    public static final class_2248 field_29030 = of("deepslate_redstone_ore");
    public static final class_2248 field_29031 = of("cobbled_deepslate");
    public static final class_2248 field_29219 = of("deepslate_coal_ore");
    public static final class_2248 field_29220 = of("deepslate_emerald_ore");
    public static final class_2248 field_29221 = of("deepslate_copper_ore");

    private static class_2248 of(String id) {
        class_2248 block = new class_2248(id);
        BY_ID.put(id, block);
        return block;
    }
}
