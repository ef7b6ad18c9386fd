/*
 * Builds three reward lists for a given world, and each call returns a new ArrayList of class_1799
 * stacks that belongs to the caller. Stacks that need ids attached get them the same way. The
 * method fetches the registry under class_7924.field_41265 from world.method_30349(), turns
 * readable ids such as "sharpness" into keys under that same class_7924.field_41265, and passes
 * each resolved entry with a number to the builder handed to class_1890.method_57531. Random parts
 * draw from world.method_8409(), so rolls advance the world's own random source. The class keeps
 * no state.
 */
package net.velvavo.algorithmmod.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

/**
 * Holds only static methods, and the private constructor below stops anyone from calling new
 * ModLootPools().
 */
public final class ModLootPools {
    private ModLootPools() {}

    /**
     * Adds six fixed entries, then up to three more decided by separate checks, so the list holds
     * six to nine stacks. For example, if only the first and third checks pass, the list ends with
     * field_8367 in seventh place and field_8634 x4 in eighth. This is the only method here that
     * can fail on a lookup, because it uses orElseThrow where the others use ifPresent.
     */
    public static List<class_1799> rollHypeLoot(class_1937 world) {
        List<class_1799> loot = new ArrayList<>();
        // Fixed entries go in first, and their add order is the order callers see in the returned
        // list.
        loot.add(new class_1799(class_1802.field_49813));
        class_1799 book = new class_1799(class_1802.field_8598);
        // Fetched from the given world on every call, since nothing is cached between calls or
        // shared with the other two methods.
        class_2378<class_1887> enchantments = world.method_30349().method_30530(class_7924.field_41265);
        // If the registry has no entry for the "sharpness" key, orElseThrow throws here and the
        // method returns no list at all, not even a partial one.
        class_6880<class_1887> sharpness = enchantments.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("sharpness"))).orElseThrow();
        // The lambda passes the resolved entry with the number 5 to the builder for book, and book
        // is then added as the list's second entry.
        class_1890.method_57531(book, builder -> builder.method_57550(sharpness, 5));
        loot.add(book);
        loot.add(new class_1799(class_1802.field_8463, 3));
        loot.add(new class_1799(class_1802.field_8477, 2));
        loot.add(new class_1799(class_1802.field_22020));
        // Random draws happen only after the first five entries are built, and always in the same
        // order: one count draw, then three boolean checks.
        class_5819 random = world.method_8409();
        // The count is 2 plus the draw, so a draw of 3 gives a stack of 5 and a draw of 0 gives 2.
        loot.add(new class_1799(class_1802.field_8287, 2 + random.method_43048(4)));
        // Each of the three checks makes its own draw, so any mix of the three extra stacks can
        // appear, and when present they keep the order of these checks.
        if (random.method_43056()) {
            loot.add(new class_1799(class_1802.field_8367));
        }
        if (random.method_43056()) {
            loot.add(new class_1799(class_1802.field_8288));
        }
        if (random.method_43056()) {
            loot.add(new class_1799(class_1802.field_8634, 4));
        }
        return loot;
    }

    /**
     * Makes no random draws at all: each call returns exactly ten entries. Seven stacks with ids
     * attached come first (sword, pickaxe, axe, chest, legs, boots, helm), then three plain
     * stacks. A lookup that comes back empty is skipped by ifPresent rather than thrown, so a
     * stack may carry fewer entries than written, but the other entries and the list length are
     * unaffected.
     */
    public static List<class_1799> rollBossLoot(class_1937 world) {
        List<class_1799> loot = new ArrayList<>();
        // This one registry reference is captured by every builder lambda below. It is never
        // reassigned, which is what lets the lambdas capture it.
        class_2378<class_1887> enchants = world.method_30349().method_30530(class_7924.field_41265);
        class_1799 sword = new class_1799(class_1802.field_22022);
        // Every stack in this method gets "unbreaking" at 50 and "mending" at 1, and the other ids
        // vary per piece. This sword is the only one with "fire_aspect", "looting" and
        // "knockback".
        class_1890.method_57531(sword, builder -> {
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("sharpness"))).ifPresent(e -> builder.method_57550(e, 50));
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("fire_aspect"))).ifPresent(e -> builder.method_57550(e, 10));
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("looting"))).ifPresent(e -> builder.method_57550(e, 50));
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("knockback"))).ifPresent(e -> builder.method_57550(e, 10));
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("unbreaking"))).ifPresent(e -> builder.method_57550(e, 50));
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("mending"))).ifPresent(e -> builder.method_57550(e, 1));
        });
        loot.add(sword);
        class_1799 pickaxe = new class_1799(class_1802.field_22024);
        class_1890.method_57531(pickaxe, builder -> {
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("efficiency"))).ifPresent(e -> builder.method_57550(e, 50));
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("fortune"))).ifPresent(e -> builder.method_57550(e, 50));
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("unbreaking"))).ifPresent(e -> builder.method_57550(e, 50));
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("mending"))).ifPresent(e -> builder.method_57550(e, 1));
        });
        loot.add(pickaxe);
        class_1799 axe = new class_1799(class_1802.field_22025);
        class_1890.method_57531(axe, builder -> {
            // The axe shares "sharpness" 50 with the sword and "efficiency" 50 with the pickaxe,
            // plus the common "unbreaking" and "mending" pair.
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("sharpness"))).ifPresent(e -> builder.method_57550(e, 50));
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("efficiency"))).ifPresent(e -> builder.method_57550(e, 50));
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("unbreaking"))).ifPresent(e -> builder.method_57550(e, 50));
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("mending"))).ifPresent(e -> builder.method_57550(e, 1));
        });
        loot.add(axe);
        // Each of the four stacks from here to helm gets "protection" at 50. Chest, boots and helm
        // each add one more id ("thorns", "feather_falling", "respiration"), while legs has only
        // "protection" and the shared pair.
        class_1799 chest = new class_1799(class_1802.field_22028);
        class_1890.method_57531(chest, builder -> {
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("protection"))).ifPresent(e -> builder.method_57550(e, 50));
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("unbreaking"))).ifPresent(e -> builder.method_57550(e, 50));
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("thorns"))).ifPresent(e -> builder.method_57550(e, 50));
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("mending"))).ifPresent(e -> builder.method_57550(e, 1));
        });
        loot.add(chest);
        class_1799 legs = new class_1799(class_1802.field_22029);
        class_1890.method_57531(legs, builder -> {
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("protection"))).ifPresent(e -> builder.method_57550(e, 50));
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("unbreaking"))).ifPresent(e -> builder.method_57550(e, 50));
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("mending"))).ifPresent(e -> builder.method_57550(e, 1));
        });
        loot.add(legs);
        class_1799 boots = new class_1799(class_1802.field_22030);
        class_1890.method_57531(boots, builder -> {
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("protection"))).ifPresent(e -> builder.method_57550(e, 50));
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("feather_falling"))).ifPresent(e -> builder.method_57550(e, 50));
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("unbreaking"))).ifPresent(e -> builder.method_57550(e, 50));
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("mending"))).ifPresent(e -> builder.method_57550(e, 1));
        });
        loot.add(boots);
        class_1799 helm = new class_1799(class_1802.field_22027);
        class_1890.method_57531(helm, builder -> {
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("protection"))).ifPresent(e -> builder.method_57550(e, 50));
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("unbreaking"))).ifPresent(e -> builder.method_57550(e, 50));
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("respiration"))).ifPresent(e -> builder.method_57550(e, 50));
            enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("mending"))).ifPresent(e -> builder.method_57550(e, 1));
        });
        loot.add(helm);
        // Three plain stacks close the list with counts 8, 4 and 2. The same three item fields
        // appear in rollHypeLoot, where field_22020 is a single fixed stack and the other two are
        // random extras.
        loot.add(new class_1799(class_1802.field_22020, 8));
        loot.add(new class_1799(class_1802.field_8367, 4));
        loot.add(new class_1799(class_1802.field_8288, 2));
        return loot;
    }

    /**
     * Runs exactly one of twelve branches, chosen by a single method_43048(12) draw, and returns
     * one to three stacks. Values 0 through 10 each have their own case, and any other value goes
     * to default. Six of the branches (0, 1, 2, 3, 7, 10) build a stack with ids through the same
     * builder pattern as above, skipping ids that don't resolve. The rest add only plain stacks.
     */
    public static List<class_1799> rollMeterReward(class_1937 world) {
        List<class_1799> loot = new ArrayList<>();
        class_5819 random = world.method_8409();
        // Fetched once before the switch so that every branch's lambda captures the same
        // reference, even in calls where the chosen branch uses none.
        class_2378<class_1887> enchants = world.method_30349().method_30530(class_7924.field_41265);
        // For example, a draw of 7 runs the hoe case: the hoe gets "efficiency" and "fortune" at
        // 20 each, followed by field_8477 x16, for two entries in total.
        switch (random.method_43048(12)) {
            case 0:
                class_1799 bow = new class_1799(class_1802.field_8102);
                class_1890.method_57531(bow, builder -> {
                    enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("power"))).ifPresent(e -> builder.method_57550(e, 10));
                    enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("flame"))).ifPresent(e -> builder.method_57550(e, 1));
                    enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("infinity"))).ifPresent(e -> builder.method_57550(e, 1));
                });
                loot.add(bow);
                // A full 64-count stack goes alongside the bow. Case 1 and case 4 use the same
                // pattern with field_8639 x64.
                loot.add(new class_1799(class_1802.field_8107, 64));
                break;
            case 1:
                class_1799 crossbow = new class_1799(class_1802.field_8399);
                class_1890.method_57531(crossbow, builder -> {
                    enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("piercing"))).ifPresent(e -> builder.method_57550(e, 10));
                    enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("quick_charge"))).ifPresent(e -> builder.method_57550(e, 10));
                });
                loot.add(crossbow);
                loot.add(new class_1799(class_1802.field_8639, 64));
                break;
            case 2:
                // This is the only branch that returns a single stack. Every other branch adds at
                // least one plain stack after its first entry.
                class_1799 trident = new class_1799(class_1802.field_8547);
                class_1890.method_57531(trident, builder -> {
                    enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("impaling"))).ifPresent(e -> builder.method_57550(e, 10));
                    enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("loyalty"))).ifPresent(e -> builder.method_57550(e, 10));
                    enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("riptide"))).ifPresent(e -> builder.method_57550(e, 10));
                });
                loot.add(trident);
                break;
            case 3:
                class_1799 shovel = new class_1799(class_1802.field_22023);
                class_1890.method_57531(shovel, builder -> {
                    // Shovel and hoe both use 20 for "efficiency", unlike the 50 used by
                    // rollBossLoot's pickaxe and axe.
                    enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("efficiency"))).ifPresent(e -> builder.method_57550(e, 20));
                    enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("silk_touch"))).ifPresent(e -> builder.method_57550(e, 1));
                });
                loot.add(shovel);
                loot.add(new class_1799(class_1802.field_8603, 8));
                break;
            case 4:
                // Cases 4, 5, 6, 8 and 9 attach no ids, so these branches can't be affected by
                // what the registry holds.
                loot.add(new class_1799(class_1802.field_8833));
                loot.add(new class_1799(class_1802.field_8639, 64));
                break;
            case 5:
                loot.add(new class_1799(class_1802.field_8668));
                loot.add(new class_1799(class_1802.field_22020, 3));
                break;
            case 6:
                loot.add(new class_1799(class_1802.field_8466, 4));
                loot.add(new class_1799(class_1802.field_8545, 2));
                break;
            case 7:
                class_1799 hoe = new class_1799(class_1802.field_22026);
                class_1890.method_57531(hoe, builder -> {
                    enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("efficiency"))).ifPresent(e -> builder.method_57550(e, 20));
                    enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("fortune"))).ifPresent(e -> builder.method_57550(e, 20));
                });
                loot.add(hoe);
                loot.add(new class_1799(class_1802.field_8477, 16));
                break;
            case 8:
                loot.add(new class_1799(class_1802.field_8367, 2));
                loot.add(new class_1799(class_1802.field_8463, 16));
                loot.add(new class_1799(class_1802.field_8494, 16));
                break;
            case 9:
                // The largest plain counts in this method besides the 64-stacks: field_8287 here
                // is 32, against 2 to 5 for the same item in rollHypeLoot.
                loot.add(new class_1799(class_1802.field_8287, 32));
                loot.add(new class_1799(class_1802.field_8055, 8));
                loot.add(new class_1799(class_1802.field_8536, 16));
                break;
            case 10:
                class_1799 helmet = new class_1799(class_1802.field_8805);
                class_1890.method_57531(helmet, builder -> {
                    // "protection" and "unbreaking" both at 10 here, a fifth of the 50 used for
                    // the same ids in rollBossLoot.
                    enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("protection"))).ifPresent(e -> builder.method_57550(e, 10));
                    enchants.method_40264(class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("unbreaking"))).ifPresent(e -> builder.method_57550(e, 10));
                });
                loot.add(helmet);
                loot.add(new class_1799(class_1802.field_8477, 8));
                break;
            // Because default adds three stacks and every case adds at least one, no draw value
            // can leave the returned list empty.
            default:
                loot.add(new class_1799(class_1802.field_8288, 1));
                loot.add(new class_1799(class_1802.field_8281, 16));
                loot.add(new class_1799(class_1802.field_22421, 8));
                break;
        }
        // A fresh list is built on every call and never stored, so callers can change it without
        // touching later results.
        return loot;
    }
}
