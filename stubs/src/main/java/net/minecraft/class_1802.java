// Stand-in for Minecraft's Items, not the real game: the items the mod names, by their ids.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Each constant is a bare item built from its id and recorded in an id map, not registered in the
 * game's item registry, so lookups by id go through that map instead of a registry.
 */
public class class_1802 {
    public static final Map<String, class_1792> BY_ID = new HashMap<>();
    public static final class_1792 field_8055 = of("lapis_block");
    public static final class_1792 field_8281 = of("obsidian");
    public static final class_1792 field_8466 = of("ender_chest");
    public static final class_1792 field_8494 = of("gold_block");
    public static final class_1792 field_8536 = of("bookshelf");
    public static final class_1792 field_8545 = of("shulker_box");
    public static final class_1792 field_8603 = of("diamond_block");
    public static final class_1792 field_8668 = of("beacon");
    public static final class_1792 field_22421 = of("crying_obsidian");
    public static final class_1792 field_49813 = of("heavy_core");
    public static final class_1792 field_8102 = of("bow");
    public static final class_1792 field_8107 = of("arrow");
    public static final class_1792 field_8287 = of("experience_bottle");
    public static final class_1792 field_8288 = of("totem_of_undying");
    public static final class_1792 field_8360 = of("written_book");
    public static final class_1792 field_8367 = of("enchanted_golden_apple");
    public static final class_1792 field_8399 = of("crossbow");
    public static final class_1792 field_8463 = of("golden_apple");
    public static final class_1792 field_8477 = of("diamond");
    public static final class_1792 field_8547 = of("trident");
    public static final class_1792 field_8598 = of("enchanted_book");
    public static final class_1792 field_8634 = of("ender_pearl");
    public static final class_1792 field_8639 = of("firework_rocket");
    public static final class_1792 field_8705 = of("water_bucket");
    public static final class_1792 field_8805 = of("diamond_helmet");
    public static final class_1792 field_8833 = of("elytra");
    public static final class_1792 field_22020 = of("netherite_ingot");
    public static final class_1792 field_22022 = of("netherite_sword");
    public static final class_1792 field_22023 = of("netherite_shovel");
    public static final class_1792 field_22024 = of("netherite_pickaxe");
    public static final class_1792 field_22025 = of("netherite_axe");
    public static final class_1792 field_22026 = of("netherite_hoe");
    public static final class_1792 field_22027 = of("netherite_helmet");
    public static final class_1792 field_22028 = of("netherite_chestplate");
    public static final class_1792 field_22029 = of("netherite_leggings");
    public static final class_1792 field_22030 = of("netherite_boots");
    public static final class_1792 field_49098 = of("wind_charge");

    private static class_1792 of(String id) {
        class_1792 item = new class_1792(id);
        BY_ID.put(id, item);
        return item;
    }
}
