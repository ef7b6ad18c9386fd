/*
 * Drives the mod through scripted sessions: each test feeds text commands such as join, tick,
 * break or attack to a Host, which fires the game events the mod listens to. Each test then checks
 * the lines printed to System.out and the current player's RetentionTracker. Mods load once, in
 * the static initializer. Before each test the config from ModConfig.get() gets its defaults back
 * and System.out is sent into a buffer; after each test every player leaves and System.out is
 * restored. host.current is the player that commands act on, and a join makes the newcomer
 * current, so later commands and tracker() refer to whoever joined last.
 */
package net.velvavo.algorithmmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

import io.netty.buffer.Unpooled;
import net.velvavo.algorithmmod.network.InventoryOpenPayload;
import net.velvavo.algorithmmod.tracker.RetentionTracker;
import net.minecraft.class_1294;
import net.minecraft.class_3222;
import net.minecraft.class_9129;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

/** Plays sessions on the stand-in host, which loads the mod from fabric.mod.json and fires the game's events. */
class AlgorithmModTest {
    static {
        // Wrapping the checked exception in ExceptionInInitializerError makes the class fail to
        // initialise, so no test runs against mods that did not load.
        try {
            Host.loadMods();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private final PrintStream stdout = System.out;
    /**
     * run clears this buffer first, so each call returns only what its own commands printed.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final Host host = new Host();
    private final ModConfig cfg = ModConfig.get();

    @BeforeEach
    void defaults() throws IllegalAccessException {
        // Copies each public field of a freshly built ModConfig onto cfg, so a value an earlier
        // test changed, such as startScore, is back at its default; getFields sees public fields
        // only.
        ModConfig defaults = new ModConfig();
        for (Field field : ModConfig.class.getFields()) {
            field.set(cfg, field.get(defaults));
        }
        System.setOut(new PrintStream(printed, true));
    }

    @AfterEach
    void leaveAll() {
        // The list is copied first because leaving may change the player list while it is being
        // walked.
        for (class_3222 player : List.copyOf(host.server.playerManager.players)) {
            host.current = player;
            host.run("leave");
        }
        System.setOut(stdout);
    }

    /** Runs the commands and returns what they printed. */
    private String run(String... commands) {
        printed.reset();
        for (String command : commands) {
            host.run(command);
        }
        return printed.toString();
    }

    private RetentionTracker tracker() {
        return AlgorithmMod.getTracker(host.current);
    }

    /** Steve joins and plays his first second: 50% plus the one-time comeback bonus. */
    private void steveAt60() {
        run("join Steve", "tick");
        assertEquals(60, tracker().getRetention(), 1e-9);
    }

    private static int count(String text, String part) {
        // Pattern.quote makes parts like "[" literal, and limit -1 keeps trailing empty pieces, so
        // n hits give n+1 pieces: "a!b!" split on "!" is [a, b, ""], a count of 2.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    void startLoadsTheEntrypointsAndTheConfig(@TempDir Path dir) throws IOException {
        run("join Steve");
        assertEquals(1, host.current.bossBars.size());

        // Loading a missing file gives the defaults and writes them, which the next check reads
        // back.
        Path file = dir.resolve("config/algorithmmod.json");
        assertEquals(50, ModConfig.load(file).startScore);
        assertTrue(Files.readString(file).contains("\"idleGraceSec\": 30.0"));
        // Keys left out of the JSON keep their defaults, so comboMaxLevel stays 20.
        Files.writeString(file, "{\"startScore\": 70, \"enableBossBar\": false}");
        ModConfig read = ModConfig.load(file);
        assertEquals(70, read.startScore);
        assertFalse(read.enableBossBar);
        assertEquals(20, read.comboMaxLevel);
    }

    @Test
    void joinShowsTheBarAndGivesTheBookOnceAndLeavingDisposesTheTracker() {
        String first = run("join Steve", "tick");
        assertTrue(first.contains("Steve [item] written_book x1"));
        assertTrue(first.contains("Steve [boss bar] Retention: 50%  [TRENDING] | 50.0% yellow"));
        assertTrue(run("read").contains("Steve [book] Algorithm Guide by AlgorithmMeter"));
        // Kept so the same player object can be checked after leaving and rejoining, when no
        // second book is given.
        class_3222 steve = host.current;
        run("leave");
        assertTrue(steve.bossBars.isEmpty());
        assertFalse(run("join Steve").contains("[item]"));
        assertEquals(1, steve.bossBars.size());
    }

    @Test
    void eachSecondDrainsIdlingAndChestsAndRewardsSprintingAndExploring() {
        steveAt60();
        // For 600 ticks the grace holds the meter at 60; the next tick drains 0.5 to 59.5, which
        // the action bar prints as -0%.
        run("tick 600");
        assertEquals(60, tracker().getRetention(), 1e-9);
        assertTrue(run("tick").contains("Steve [action bar] -0%"));
        assertEquals(59.5, tracker().getRetention(), 1e-9);

        run("sprint on", "move 5 0 0", "tick");
        assertEquals(59.6, tracker().getRetention(), 1e-9);

        // A grace of 1000 keeps the idle drain out, so the 0.5 lost after the chest has been open
        // 600 ticks comes from the chest alone.
        cfg.idleGraceSec = 1000;
        run("sprint off", "chest open", "tick 600");
        assertEquals(59.6, tracker().getRetention(), 1e-9);
        run("tick");
        assertEquals(59.1, tracker().getRetention(), 1e-9);
        run("chest close", "tick");
        assertEquals(59.1, tracker().getRetention(), 1e-9);

        // A move of 48 earns nothing; 16 more, 64 in all, earn +3% EXPLORE and a combo level that
        // lasts 180 ticks and is gone on the 181st.
        assertFalse(run("move 48 0 0", "tick").contains("EXPLORE"));
        assertTrue(run("move 16 0 0", "tick").contains("Steve [action bar] +3% EXPLORE"));
        assertEquals(1, tracker().getComboLevel());
        run("tick 180");
        assertEquals(1, tracker().getComboLevel());
        run("tick");
        assertEquals(0, tracker().getComboLevel());
    }

    @Test
    void oresRewardByTheirClass() {
        steveAt60();
        String out = run("break iron_ore", "break lapis_ore", "break emerald_ore", "break ancient_debris");
        assertTrue(out.contains("+1% ORE") && out.contains("+3% ORE") && out.contains("+7% ORE")
                && out.contains("+14% ORE"), out);
        // Each gain is the ore's base times 1 plus a tenth of the combo level after the break:
        // emerald, base 6 at level 3, adds 7.8 and prints as +7%.
        assertEquals(60 + 1.1 + 3 * 1.2 + 6 * 1.3 + 10 * 1.4, tracker().getRetention(), 1e-9);
    }

    @Test
    void stoneStripMiningDrainsWithinItsAreaBreaksTheComboAndOtherBlocksResetIt() {
        steveAt60();
        run("break coal_ore");
        double before = tracker().getRetention();
        for (int i = 0; i < 16; i++) {
            run("break stone 5 60 5");
        }
        // Sixteen stone breaks in one spot cost nothing.
        assertEquals(before, tracker().getRetention(), 1e-9);
        // The seventeenth stone-type break, deepslate at 0 60 0, drains 0.5 and drops the combo to
        // 0.
        assertTrue(run("break deepslate 0 60 0").contains("Steve [action bar] Combo lost!"));
        assertEquals(before - 0.5, tracker().getRetention(), 1e-9);
        assertEquals(0, tracker().getComboLevel());

        run("break stone 11 60 5");
        for (int i = 0; i < 15; i++) {
            run("break stone 11 60 5");
        }
        assertEquals(before - 0.5, tracker().getRetention(), 1e-9);
        // With an ore between runs, sixteen more stone breaks go free.
        run("break gold_ore");
        before = tracker().getRetention();
        for (int i = 0; i < 16; i++) {
            run("break stone 11 60 5");
        }
        assertEquals(before, tracker().getRetention(), 1e-9);
    }

    @Test
    void combatRewardsHitCombosCritsAndKillsByHandOrArrow() {
        steveAt60();
        // Three hits on mob z add a flat 3 (60 to 63) without raising the combo, since the crit
        // after it gets the level-1 rate: 1 × 1.1.
        run("attack zombie z", "attack zombie z", "attack zombie z");
        assertTrue(run("tick 4").contains("Steve [action bar] 3-HIT COMBO! +3%"));
        assertTrue(run("fall 2", "attack zombie").contains("Steve [action bar] +1% CRIT"));
        assertTrue(run("land", "kill zombie").contains("Steve [action bar] +2% KILL"));
        assertTrue(run("kill skeleton arrow").contains("Steve [action bar] +2% KILL"));
        assertEquals(63 + 1.1 + 2 * 1.2 + 2 * 1.3, tracker().getRetention(), 1e-9);
    }

    @Test
    void enemyComboNeedsThreeHitsOnOneMobWithinItsWindow() {
        steveAt60();
        // Two hits each on a and b, and three on c with 40 ticks before the third, never reach
        // three hits on one mob within the window.
        run("attack zombie a", "attack zombie a", "attack zombie b", "attack zombie b", "tick 4");
        run("attack zombie c", "attack zombie c", "tick 40", "attack zombie c", "tick 4");
        assertEquals(60, tracker().getRetention(), 1e-9);
    }

    @Test
    void bossKillGivesTitleBlessingAndEnchantedLoot() {
        steveAt60();
        String out = run("kill wither");
        assertTrue(out.contains("Steve [action bar] Wither SLAIN! ULTRA LOOT!"));
        assertTrue(out.contains("Steve [title] Wither Down!"));
        assertTrue(out.contains("Steve [effect] strength 6 for 2400 ticks"));
        assertTrue(out.contains("[world] spawned item netherite_sword x1 {sharpness=50, fire_aspect=10, "
                + "looting=50, knockback=10, unbreaking=50, mending=1}"), out);
        assertEquals(10, count(out, "[world] spawned item"));
        assertTrue(run("kill ender_dragon").contains("Ender Dragon SLAIN!"));
        assertTrue(run("kill warden").contains("Warden SLAIN!"));
    }

    @Test
    void featsRewardParkourWindChargesMlgWaterAndClutchSaves() {
        steveAt60();
        // A move of 1.5 earns nothing while 2 earns PARKOUR, so the threshold lies between them.
        assertFalse(run("jump", "tick 4", "move 1.5 0 0", "land", "tick 4").contains("PARKOUR"));
        assertTrue(run("jump", "tick 4", "move 2 0 0", "land", "tick 4").contains("PARKOUR! +1%"));
        assertTrue(run("hold wind_charge", "use").contains("+2% WIND"));
        // The water bucket counts after fall 4 but not after fall 3.
        assertFalse(run("hold water_bucket", "fall 3", "use").contains("MLG"));
        assertTrue(run("fall 4", "use").contains("MLG WATER!"));
        // At 5 health, fall 7 with 4 damage is no clutch; with feather falling 4 boots, or a totem
        // in the offhand, fall 8 with 5 damage is.
        assertFalse(run("health 5", "fall 7", "hurt fall 4").contains("CLUTCH"));
        assertTrue(run("boots netherite_boots feather_falling 4", "fall 8", "hurt fall 5").contains("CLUTCH SAVE!"));
        assertTrue(run("boots netherite_boots", "offhand totem_of_undying", "fall 8", "hurt fall 5")
                .contains("CLUTCH SAVE!"));
    }

    @Test
    void fullMeterBringsTitleBlessingLootAndABroadcastThenResets() {
        // Set before the joins, as the start score is read on joining; Alex joins first so Steve
        // is current and Alex gets the broadcast.
        cfg.startScore = 89;
        run("join Alex", "join Steve", "tick");
        // Steve's first tick takes him to 99 (89 plus the comeback bonus), so the debris fills the
        // meter, which resets to maxHypeReset.
        String out = run("break ancient_debris", "tick");
        assertTrue(out.contains("Steve [title] LIKED!"));
        assertTrue(out.contains("Steve [effect] luck 1 for 1200 ticks"));
        assertTrue(out.contains("[world] spawned item enchanted_book x1 {sharpness=5}"));
        assertTrue(out.contains("Alex [broadcast] [Algorithm] Steve hit 100% RETENTION"));
        assertEquals(cfg.maxHypeReset, tracker().getRetention(), 1e-9);
    }

    @Test
    void emptyMeterBringsACatastropheThenItsCooldownAndALaterComeback() {
        run("join Alex");
        // Set after Alex joined, so only Steve starts at 0.
        cfg.startScore = 0;
        run("join Steve");
        String out = run("tick");
        assertTrue(out.contains("Steve [title] RETAIN!"));
        assertTrue(out.contains("Alex [broadcast] [Algorithm] Steve hit 0% — THE ALGORITHM RETAINED!"));
        assertTrue(Pattern.compile("CATASTROPHE: (INFERNO|CREEPER SWARM|VOID CALL|LIGHTNING STORM|SKELETON PATROL"
                + "|POISON FOG)!").matcher(out).find(), out);
        assertEquals(cfg.apocalypseReset, tracker().getRetention(), 1e-9);

        // With no grace and a drain of 10 a second, 40 ticks still leave the meter at
        // apocalypseReset.
        cfg.idleGraceSec = 0;
        cfg.penaltyIdlePerSec = 10;
        out = run("tick 40");
        assertTrue(out.contains("Steve [action bar] Catastrophe on cooldown (118s)"), out);
        assertFalse(out.contains("CATASTROPHE:"));
        assertEquals(cfg.apocalypseReset, tracker().getRetention(), 1e-9);

        assertTrue(run("break diamond_ore", "move 1 0 0", "tick").contains("COMEBACK BONUS! +10%"));
    }

    @Test
    void barColourTierComboBuffsGlowAndMeterRewardsFollowTheMeter() {
        // At 50 the bar is yellow [TRENDING] and at 66 it is green [TRENDING], so tier and colour
        // change at different scores.
        String[][] bars = {{"19", "[CANCELLED?] | 19.0% red"}, {"20", "[COOLING] | 20.0% red"},
            {"33", "[WARM] | 33.0% yellow"}, {"66", "[TRENDING] | 66.0% green"}, {"75", "[ON FIRE] | 75.0% green"},
            {"90", "[VIRAL] | 90.0% green"}};
        for (String[] bar : bars) {
            cfg.startScore = Double.parseDouble(bar[0]);
            assertTrue(run("join P" + bar[0], "tick").contains("Retention: " + bar[0] + "%  " + bar[1]));
        }

        cfg.startScore = 50;
        run("join Alex", "tick", "break coal_ore");
        // The first coal ore's level 1 is not shown; the second shows Combo x2.
        assertFalse(run("tick").contains("Combo x"));
        assertTrue(run("break coal_ore", "tick").contains("Combo x2"));

        steveAt60();
        // Three debris add 11, 12 and 13, taking Steve from 60 to 96, with two ALGORITHM REWARD
        // messages.
        String out = run("break ancient_debris", "break ancient_debris", "break ancient_debris", "tick");
        assertEquals(2, count(out, "Steve [action bar] ALGORITHM REWARD!"));
        assertTrue(host.current.method_6059(class_1294.field_5917) && host.current.method_6059(class_1294.field_5904)
                && host.current.method_6059(class_1294.field_5924));
        assertTrue(out.contains("Steve [glowing] on"));

        // A drain of 25 a second for 40 ticks removes haste only; with the drain off, glowing ends
        // within 400 ticks.
        cfg.idleGraceSec = 0;
        cfg.penaltyIdlePerSec = 25;
        run("tick 40");
        assertFalse(host.current.method_6059(class_1294.field_5917)); // the comeback's longer speed and regeneration stay
        assertTrue(host.current.method_6059(class_1294.field_5904) && host.current.method_6059(class_1294.field_5924));
        cfg.penaltyIdlePerSec = 0;
        assertTrue(run("tick 400").contains("Steve [glowing] off"));
    }

    @Test
    void inventoryOpenPastItsGraceDrainsUntilItCloses() {
        steveAt60();
        // An open inventory is free for 400 ticks; the 401st drains 0.5, and closing it stops the
        // drain.
        run("inventory open", "tick 400");
        assertEquals(60, tracker().getRetention(), 1e-9);
        assertTrue(run("tick").contains("Steve [action bar] -0%"));
        assertEquals(59.5, tracker().getRetention(), 1e-9);
        run("inventory close", "tick");
        assertEquals(59.5, tracker().getRetention(), 1e-9);
    }

    @Test
    void comboMultiplierGrowsPerLevelUpToItsCap() {
        cfg.comboMaxLevel = 3;
        steveAt60();
        // With the cap at 3, four coal ores add 1.1, 1.2, 1.3 and 1.3.
        run("break coal_ore", "break coal_ore", "break coal_ore", "break coal_ore");
        assertEquals(3, tracker().getComboLevel());
        assertEquals(60 + 1.1 + 1.2 + 1.3 + 1.3, tracker().getRetention(), 1e-9);
    }

    @Test
    void payloadCodecRoundTrips() {
        for (boolean open : new boolean[] {true, false}) {
            // One buffer serves both calls, so decode reads back what encode wrote, and the
            // record's equals compares the flag.
            class_9129 buf = new class_9129(Unpooled.buffer());
            InventoryOpenPayload.CODEC.encode(buf, new InventoryOpenPayload(open));
            assertEquals(new InventoryOpenPayload(open), InventoryOpenPayload.CODEC.decode(buf));
        }
    }

    @Test
    void disabledTogglesSwitchTheirFeatureOff() {
        cfg.giveGuideBook = false;
        cfg.enableBossRewards = false;
        cfg.enableParkour = false;
        assertFalse(run("join Steve").contains("[item]"));
        assertEquals("", run("kill wither"));
        assertFalse(run("tick", "jump", "tick 4", "move 3 0 0", "land", "tick 4").contains("PARKOUR"));
    }
}
