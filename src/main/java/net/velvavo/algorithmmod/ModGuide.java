/*
 * Builds the five pages of the guide book, filling three grace times and the reward interval from
 * ModConfig when the method is called. Each page string becomes a class_2561 through method_43470.
 */
package net.velvavo.algorithmmod;

import java.util.List;

import net.minecraft.class_2561;

/** The pages of the guide book given on join. */
public final class ModGuide {
    private ModGuide() {
    }

    public static List<class_2561> getBookPages() {
        ModConfig cfg = ModConfig.get();
        // Only the last two pages go through String.format, so %.0f rounds half up to a whole
        // number (an idleGraceSec of 12.5 shows as 13) and %% prints one percent sign. The first
        // three pages are plain strings, so their percent signs stay as written.
        return List.of(
                "THE ALGORITHM\nis watching you.\n\nThe bar on top is\nyour RETENTION: how\ninterested it is.\n\n"
                        + "Make good content\nand it climbs.\nBore it and it\ndrains.",
                "TIERS\n\n90%+ VIRAL\n75%+ ON FIRE\n50%+ TRENDING\n33%+ WARM\n20%+ COOLING\nbelow: CANCELLED?\n\n"
                        + "75% gives haste,\n85% speed, 90%\nregeneration and\na glow.",
                "GOOD CONTENT\n\nOres, mob kills,\ncrits, 3-hit combos,\nparkour jumps, wind\ncharges, MLG water,\n"
                        + "clutch saves, new\nchunks, sprinting,\nboss kills.\n\nChain them for a\nCOMBO multiplier.",
                String.format("BORING\n\nStanding still\nover %.0fs, strip-\nmining stone, over\n%.0fs in a chest or\n"
                        + "%.0fs in your\ninventory.\n\nAny penalty breaks\nyour combo.",
                        cfg.idleGraceSec, cfg.containerGraceSec, cfg.inventoryGraceSec),
                String.format("100%%: LIKED!\nRare loot and a\nblessing.\n\n0%%: RETAINED!\nA catastrophe:\n"
                        + "fire, creepers,\nlightning and worse.\n\nEvery %.0f%% gained\nbrings a reward.",
                        cfg.meterRewardInterval))
                .stream().map(page -> (class_2561) class_2561.method_43470(page)).toList();
    }
}
