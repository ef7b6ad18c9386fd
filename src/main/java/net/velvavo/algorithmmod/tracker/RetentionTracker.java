/*
 * Keeps one player's retention score and turns gameplay events into gains or losses on it, with
 * particles, sounds, action-bar text, broadcasts and dropped loot as feedback. Event hooks such as
 * onMobKill, onOreMined and onWindCharge go through hype, which raises a combo level that scales
 * rewards through comboMultiplier, while bore subtracts and wipes the combo. A caller drives
 * tickFast for short cooldowns and parkour and enemy-combo detection, and tickSecond for penalties
 * read from PlayerActivityCache, combo expiry, exploration, buffs, the boss bar and threshold
 * checks. Reaching maxScore or minScore fires a jackpot or a random catastrophe and then resets
 * the score; dispose detaches the boss bar.
 */
package net.velvavo.algorithmmod.tracker;

import net.velvavo.algorithmmod.ModConfig;
import net.velvavo.algorithmmod.registry.ModLootPools;

/**
 * Per-player tracker. Combines combo system, passive idle drain, exploration sparks,
 * boss bar rendering, tier system, meter rewards, catastrophes, and radius FX.
 */
public final class RetentionTracker {

    /**
     * Read once at construction; the static oreValue fetches its own copy because it has no
     * instance.
     */
    private final ModConfig cfg = ModConfig.get();
    private final net.minecraft.class_3222 player;
    /**
     * Holds the stone streak, idle, container, inventory, sprint, parkour and enemy-combo counters
     * that the tick methods advance and then query.
     */
    private final PlayerActivityCache cache = new PlayerActivityCache();

    /**
     * Built in the constructor and attached only to this player; its progress, colour and name
     * change only through updateBar, and only while enableBossBar is set.
     */
    private final net.minecraft.class_3213 bossBar;

    // Retention state
    private double retention;

    // Combo system
    private int comboLevel = 0;
    /**
     * Refreshed to cfg.comboWindowSec by hype, onClutchSave and onMLGClutch; tickSecond counts it
     * down and zeroes comboLevel when it reaches 0. onParkourJump and onEnemyCombo use the
     * multiplier but never refresh it.
     */
    private int comboTimer = 0; // seconds remaining

    // Exploration
    private final java.util.Set<net.minecraft.class_1923> visited = new java.util.LinkedHashSet<>();
    /**
     * visited is insertion-ordered so the cap in tickSecond evicts the oldest entry first;
     * lastFrontier is where the last exploration reward was paid and is the origin for the next
     * distance test.
     */
    private net.minecraft.class_1923 lastFrontier;

    // Edge-crossing latches to avoid spamming the action bar every tick
    // once we're pinned at a threshold.
    private boolean highLatched = false;
    /**
     * Each latch is set when its threshold is crossed and cleared only once the score is back on
     * the other side, so each warning shows once per crossing.
     */
    private boolean dangerLatched = false;

    /**
     * Starts empty so the first checkTierTransition always sees a change and announces the
     * starting tier.
     */
    private String lastTier = "";
    /**
     * Counted in tickSecond calls; while above zero, tier changes are not checked at all.
     */
    private int tierCooldown = 0;

    // Bonus-feature cooldowns
    private int parkourCooldown = 0;
    /**
     * Both are counted down in tickFast calls, not in seconds.
     */
    private int mlgCooldown = 0;

    // Meter rewards
    private double lastMilestoneScore = 0;

    // Catastrophe cooldown
    private int catastropheCooldown = 0;

    // Comeback flag
    private boolean hadComeback = false;

    /**
     * Sets up the score, boss bar, exploration origin and milestone baseline; the player is kept
     * for every later particle, sound and message call.
     */
    public RetentionTracker(net.minecraft.class_3222 player) {
        this.player = player;
        this.retention = cfg.startScore;

        // The fixed starting name is replaced by updateBar at the end of the constructor when
        // enableBossBar is on.
        this.bossBar = new net.minecraft.class_3213(
                net.minecraft.class_2561.method_43470("Retention: 50%")
                        .method_27694(s -> s.method_10977(net.minecraft.class_124.field_1068)),
                net.minecraft.class_1259.class_1260.field_5785,
                net.minecraft.class_1259.class_1261.field_5795);
        this.bossBar.method_14088(player);
        // Progress is the score divided by 100, so the score is read on a 0 to 100 scale;
        // startScore 50 gives 0.5.
        this.bossBar.method_5408((float) (net.minecraft.class_3532.method_15350(
                cfg.startScore, cfg.minScore, cfg.maxScore) / 100.0));

        // Seeding visited with the starting position means standing still never pays an
        // exploration reward, and the first one needs frontierChunks of distance from here.
        this.lastFrontier = player.method_31476();
        this.visited.add(lastFrontier);
        // The milestone baseline starts at the starting score, so only gains above it count toward
        // meter rewards.
        this.lastMilestoneScore = cfg.startScore;
        if (cfg.enableBossBar) updateBar();
    }

    /**
     * Called from tickSecond once method_14239 holds on the player.
     */
    public void dispose() { bossBar.method_14094(); }

    public PlayerActivityCache getCache() { return cache; }
    public double getRetention() { return retention; }
    public int getComboLevel() { return comboLevel; }

    // ────────────────────────────────────────────────────────────
    // Tier label
    // ────────────────────────────────────────────────────────────

    public static String tierLabel(double score) {
        // Bands are checked top-down with >=, so 90 gives VIRAL, 89.9 ON FIRE, 20 COOLING and
        // 19.99 CANCELLED?. These exact strings are the case labels in checkTierTransition and,
        // lowercased with "?" removed, the translation key suffixes in updateBar, so a renamed
        // tier must change all three.
        if (score >= 90) return "VIRAL";
        if (score >= 75) return "ON FIRE";
        if (score >= 50) return "TRENDING";
        if (score >= 33) return "WARM";
        if (score >= 20) return "COOLING";
        return "CANCELLED?";
    }

    // ────────────────────────────────────────────────────────────
    // Event hooks
    // ────────────────────────────────────────────────────────────

    public void onWindCharge() {
        // Goes through hype, so it raises the combo and is scaled by it like every hype-based
        // reward.
        hype("wind", cfg.rewardWindCharge, net.minecraft.class_2398.field_11207);
    }

    public void onCriticalHit() {
        // Same path as the other hype rewards, plus an extra particle ring at 1.0 above the feet.
        hype("crit", cfg.rewardCriticalHit, net.minecraft.class_2398.field_11205);
        // Extra critical burst
        ring(net.minecraft.class_2398.field_11205, 10, 1.2, 1.0);
    }

    // ── Parkour reward ──────────────────────────────────────────
    public void onParkourJump() {
        // Reached from tickFast when PlayerActivityCache reports a parkour jump.
        if (!cfg.enableParkour) return;
        if (parkourCooldown > 0) return; // limit spam
        // Trace: the cooldown is set here, tickFast decrements it to 2 in the same call, then to 1
        // and 0 in the next two calls, which are blocked; the third call after the reward can pay
        // again.
        parkourCooldown = 3; // cooldown between parkour rewards
        // Parkour uses the current multiplier but does not raise comboLevel or reset comboTimer,
        // so it cannot keep a combo alive.
        double gain = cfg.rewardParkour * comboMultiplier();
        double before = retention;
        retention = net.minecraft.class_3532.method_15350(retention + gain, cfg.minScore, cfg.maxScore);
        // actual is the amount kept after the min/max bounds; with retention 98, gain 5 and
        // maxScore 100 the message reads +2%.
        double actual = retention - before;
        spawnParticles(net.minecraft.class_2398.field_11204, 8);
        ring(net.minecraft.class_2398.field_11204, 10, 1.2, 0.3);
        sendActionBar("PARKOUR! +" + (int) actual + "%", net.minecraft.class_124.field_1075);
        player.method_17356(net.minecraft.class_3417.field_14793.comp_349(), net.minecraft.class_3419.field_15248, 0.5f, 1.8f);
    }

    // ── MLG water clutch ────────────────────────────────────────
    public void onMLGClutch() {
        // Expected to be called from outside this class; nothing here calls it.
        if (!cfg.enableMLG) return;
        if (mlgCooldown > 0) return;
        // Only tickFast decrements this, so the lockout lasts ten tickFast calls.
        mlgCooldown = 10; // cooldown between MLG rewards
        // MLG counts as a clutch save and builds the combo
        comboLevel = Math.min(comboLevel + 1, cfg.comboMaxLevel);
        comboTimer = cfg.comboWindowSec;
        double gain = cfg.rewardMLG * comboMultiplier();
        retention = net.minecraft.class_3532.method_15350(retention + gain, cfg.minScore, cfg.maxScore);
        spawnParticles(net.minecraft.class_2398.field_11202, 30);
        ring(net.minecraft.class_2398.field_11202, 20, 2.5, 1.0);
        ring(net.minecraft.class_2398.field_11201, 16, 2.0, 1.2);
        burst(net.minecraft.class_2398.field_11247, 20, 2.0, 2.0);
        sendActionBar("MLG WATER! +" + (int) gain + "%", net.minecraft.class_124.field_1075);
        player.method_17356(net.minecraft.class_3417.field_14810, net.minecraft.class_3419.field_15248, 1.0f, 1.5f);
        player.method_17356(net.minecraft.class_3417.field_14709, net.minecraft.class_3419.field_15248, 0.6f, 2.0f);
    }

    // ── Enemy combo ─────────────────────────────────────────────
    public void onEnemyCombo(int hits) {
        // Called from tickFast with the hit count taken from the cache.
        if (!cfg.enableEnemyCombos) return;
        // Scales linearly with hits as well as combo: rewardEnemyCombo 2, three hits, comboLevel 2
        // and comboStep 0.1 give 2 × 3 × 1.2 = 7.2. The combo level itself is not raised.
        double gain = cfg.rewardEnemyCombo * hits * comboMultiplier();
        double before = retention;
        retention = net.minecraft.class_3532.method_15350(retention + gain, cfg.minScore, cfg.maxScore);
        double actual = retention - before;
        spawnParticles(net.minecraft.class_2398.field_11227, 12);
        ring(net.minecraft.class_2398.field_11227, 14, 1.8, 0.5);
        sendActionBar(hits + "-HIT COMBO! +" + (int) actual + "%", net.minecraft.class_124.field_1076);
        player.method_17356(net.minecraft.class_3417.field_14706, net.minecraft.class_3419.field_15248, 0.6f, 1.2f);
        // Five or more hits add a second sound on top of the base one.
        if (hits >= 5) {
            player.method_17356(net.minecraft.class_3417.field_14709, net.minecraft.class_3419.field_15248, 0.4f, 1.6f);
        }
    }

    // ── Boss kill ───────────────────────────────────────────────
    public void onBossKill(String bossName) {
        // A boss kill does not change retention or the combo; it only plays feedback, may grant
        // blessing effects and drops loot.
        if (!cfg.enableBossRewards) return;
        // Boss kills are an ultra-jackpot
        sendActionBar(bossName + " SLAIN! ULTRA LOOT!", net.minecraft.class_124.field_1065);
        // Hands three objects to player.field_13987.method_14364: a class_5905 built from 5, 40
        // and 10, then the two text objects below.
        player.field_13987.method_14364(new net.minecraft.class_5905(5, 40, 10));
        player.field_13987.method_14364(new net.minecraft.class_5904(
                net.minecraft.class_2561.method_43470(bossName + " Down!")
                        .method_27694(s -> s.method_10977(net.minecraft.class_124.field_1065))));
        player.field_13987.method_14364(new net.minecraft.class_5903(
                net.minecraft.class_2561.method_43470("Full Netherite Lv.50 gear!")
                        .method_27694(s -> s.method_10977(net.minecraft.class_124.field_1075))));
        player.method_17356(net.minecraft.class_3417.field_15195, net.minecraft.class_3419.field_15248, 1.0f, 1.0f);
        player.method_17356(net.minecraft.class_3417.field_14917, net.minecraft.class_3419.field_15248, 1.0f, 1.5f);
        player.method_17356(net.minecraft.class_3417.field_15136, net.minecraft.class_3419.field_15248, 0.8f, 1.2f);
        spawnParticles(net.minecraft.class_2398.field_11248, 40);
        ring(net.minecraft.class_2398.field_11220, 32, 3.0, 1.5);
        ring(net.minecraft.class_2398.field_28479, 28, 2.5, 1.0);
        burst(net.minecraft.class_2398.field_11248, 30, 2.5, 4.0);
        // These durations of 2400 are far longer than BUFF_DURATION_SHORT, which dropBuff compares
        // against before removing anything.
        if (cfg.enableBlessing) {
            player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5910, 2400, 5));
            player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5907, 2400, 3));
            player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5924, 2400, 4));
        }
        // Boss loot
        for (net.minecraft.class_1799 stack : ModLootPools.rollBossLoot(player.method_37908())) {
            net.minecraft.class_1542 entity = new net.minecraft.class_1542(
                    player.method_37908(),
                    player.method_23317(), player.method_23318() + 0.5, player.method_23321(),
                    stack);
            entity.method_6982(10);
            player.method_37908().method_8649(entity);
        }
    }

    // ── Clutch save ─────────────────────────────────────────────
    public void onClutchSave() {
        // Combo system — clutch saves count as "survival" moments
        comboLevel = Math.min(comboLevel + 1, cfg.comboMaxLevel);
        // Raised and refreshed before the gain is computed, as in hype, so this save is scaled by
        // its own combo step.
        comboTimer = cfg.comboWindowSec;
        double gain = cfg.rewardClutch * comboMultiplier();
        retention = net.minecraft.class_3532.method_15350(retention + gain, cfg.minScore, cfg.maxScore);
        spawnParticles(net.minecraft.class_2398.field_11201, 24);
        ring(net.minecraft.class_2398.field_11201, 16, 2.0, 1.2);
        ring(net.minecraft.class_2398.field_11220, 12, 1.8, 0.8);
        burst(net.minecraft.class_2398.field_11248, 14, 1.8, 2.5);
        sendActionBar("CLUTCH SAVE! +" + (int) gain, net.minecraft.class_124.field_1065);
        player.method_17356(net.minecraft.class_3417.field_14931, net.minecraft.class_3419.field_15248, 0.8f, 1.2f);
        player.method_17356(net.minecraft.class_3417.field_14709, net.minecraft.class_3419.field_15248, 0.5f, 1.8f);
    }

    public void onMobKill() {
        // Mob kills use the shared hype path and add a ring at 0.5 above the feet.
        hype("kill", cfg.rewardMobKill, net.minecraft.class_2398.field_11211);
        ring(net.minecraft.class_2398.field_11211, 12, 1.5, 0.5);
    }

    public void onOreMined(net.minecraft.class_2680 state) {
        // Blocks outside every ore group return 0 and are skipped here, so they neither raise the
        // combo nor refresh its timer.
        double value = oreValue(state);
        if (value > 0) hype("ore", value, net.minecraft.class_2398.field_11211);
    }

    public void onStoneBreak(net.minecraft.class_2338 pos) {
        // The cache counts consecutive stone breaks. Once the streak exceeds the threshold, every
        // further break is penalised, so a threshold of 10 first costs on the 11th break. Each
        // penalty goes through bore and wipes the combo.
        cache.recordStoneBreak(pos);
        if (cache.getStoneStreak() > cfg.stoneStripThreshold) {
            bore(cfg.penaltyStoneStripPer);
        }
    }

    /**
     * Any other block resets the streak, so one break of something else restarts the count.
     */
    public void onNonStoneBreak() { cache.resetStoneStreak(); }

    /**
     * These flags only switch the cache's timers on or off; the per-second penalties are charged
     * in tickSecond.
     */
    public void setInventoryOpen(boolean open) { cache.setInventoryOpen(open); }
    public void setContainerOpen(boolean open) { cache.setContainerOpen(open); }

    // ────────────────────────────────────────────────────────────
    // Hype / Bore with combo multiplier
    // ────────────────────────────────────────────────────────────

    private void hype(String label, double base, net.minecraft.class_2394 fx) {
        // Increment combo
        comboLevel = Math.min(comboLevel + 1, cfg.comboMaxLevel);
        // Every hype adds one combo level up to comboMaxLevel and restarts the expiry window
        // before the gain is computed.
        comboTimer = cfg.comboWindowSec;

        // Example: base 4, new comboLevel 3 and comboStep 0.1 give 4 × 1.3 = 5.2, of which only
        // what fits under maxScore is kept.
        double gain = base * comboMultiplier();
        double before = retention;
        retention = net.minecraft.class_3532.method_15350(retention + gain, cfg.minScore, cfg.maxScore);
        double actual = retention - before;

        spawnParticles(fx, 6);
        // Nothing is shown when the score is already at the top and actual is 0, though the combo
        // still rises.
        if (actual > 0) {
            sendActionBar("+" + (int) actual + "% " + label.toUpperCase(),
                    net.minecraft.class_124.field_1060);
        }

        // Combo milestone notification
        if (comboLevel > 1 && (comboLevel % 5 == 0)) {
            sendActionBar("COMBO x" + comboLevel + "!", net.minecraft.class_124.field_1065);
            ring(net.minecraft.class_2398.field_11211, 16, 1.8, 1.0);
            burst(net.minecraft.class_2398.field_11248, 10, 1.2, 2.0);
            spawnParticles(net.minecraft.class_2398.field_11248, 16);
            // Audio feedback scaled by combo level
            float pitch = (float) (1.0 + Math.min(comboLevel, 20) * 0.03);
            player.method_17356(net.minecraft.class_3417.field_14627, net.minecraft.class_3419.field_15248, 0.5f, pitch);
            player.method_17356(net.minecraft.class_3417.field_14800, net.minecraft.class_3419.field_15248, 0.6f, 1.0f);
            if (comboLevel >= 10) {
                player.method_17356(net.minecraft.class_3417.field_15195, net.minecraft.class_3419.field_15248, 0.4f, 1.0f);
            }
        }
    }

    /**
     * Shared penalty path for stone stripping and the idle, container and inventory drains.
     */
    private void bore(double amount) {
        double before = retention;
        retention = net.minecraft.class_3532.method_15350(retention - amount, cfg.minScore, cfg.maxScore);
        // The shown loss is the amount actually removed above minScore, so no message appears when
        // the score is already at the floor.
        double actual = before - retention;
        if (actual > 0) {
            sendActionBar("-" + (int) actual + "%", net.minecraft.class_124.field_1061);
        }
        // Any penalty breaks the combo
        if (comboLevel > 0) {
            comboLevel = 0;
            comboTimer = 0;
            burst(net.minecraft.class_2398.field_11251, 8, 1.5, 1.0);
            player.method_17356(net.minecraft.class_3417.field_15102, net.minecraft.class_3419.field_15248, 0.5f, 0.8f);
            sendActionBar("Combo lost!", net.minecraft.class_124.field_1079);
        }
    }

    /**
     * Linear in the level: comboStep 0.1 at level 0 gives 1.0, at level 5 gives 1.5.
     */
    private double comboMultiplier() {
        return 1.0 + comboLevel * cfg.comboStep;
    }

    /**
     * Groups are tested in order and the first match wins; any block in no group yields 0, which
     * callers treat as no reward.
     */
    private static double oreValue(net.minecraft.class_2680 state) {
        ModConfig cfg = ModConfig.get();
        if (state.method_27852(net.minecraft.class_2246.field_10442)
                || state.method_27852(net.minecraft.class_2246.field_29029)
                || state.method_27852(net.minecraft.class_2246.field_10013)
                || state.method_27852(net.minecraft.class_2246.field_29220))
            return cfg.rewardOreDiamond;
        if (state.method_27852(net.minecraft.class_2246.field_22109)
                || state.method_27852(net.minecraft.class_2246.field_22108))
            return cfg.rewardOreNetherite;
        if (state.method_27852(net.minecraft.class_2246.field_10571)
                || state.method_27852(net.minecraft.class_2246.field_29026)
                || state.method_27852(net.minecraft.class_2246.field_23077)
                || state.method_27852(net.minecraft.class_2246.field_10080)
                || state.method_27852(net.minecraft.class_2246.field_29030)
                || state.method_27852(net.minecraft.class_2246.field_10090)
                || state.method_27852(net.minecraft.class_2246.field_29028))
            return cfg.rewardOreGold;
        if (state.method_27852(net.minecraft.class_2246.field_10212)
                || state.method_27852(net.minecraft.class_2246.field_29027)
                || state.method_27852(net.minecraft.class_2246.field_27120)
                || state.method_27852(net.minecraft.class_2246.field_29221)
                || state.method_27852(net.minecraft.class_2246.field_10418)
                || state.method_27852(net.minecraft.class_2246.field_29219))
            return cfg.rewardOreCoal;
        return 0;
    }

    // ────────────────────────────────────────────────────────────
    // Server-thread ticks
    // ────────────────────────────────────────────────────────────

    public void tickFast() {
        // Does nothing for a player for whom method_14239 holds; tickSecond is the one that also
        // disposes the bar.
        if (player.method_14239()) return;
        // The cache is advanced only while parkour is enabled, and a detected jump goes straight
        // to onParkourJump, which applies its own cooldown.
        if (cfg.enableParkour && cache.tickParkour(player)) {
            onParkourJump();
        }
        // The enemy-combo counter is always advanced; the reward is taken, and the pending combo
        // consumed, only when enableEnemyCombos is set.
        cache.tickEnemyCombo();
        if (cache.hasEnemyCombo() && cfg.enableEnemyCombos) {
            onEnemyCombo(cache.consumeEnemyCombo());
        }
        // Cooldown timers
        if (parkourCooldown > 0) parkourCooldown--;
        if (mlgCooldown > 0) mlgCooldown--;
    }

    public void tickSecond() {
        // Disposes the boss bar and skips all other work for this call.
        if (player.method_14239()) { dispose(); return; }

        // Each of the three drains works the same way: the cache advances its counter, and once
        // the counter exceeds its grace value every further call charges the per-second penalty. A
        // grace of 10 first charges on the 11th counted second, and each charge wipes the combo
        // through bore.
        cache.tickMovement(player);
        if (cache.getIdleSeconds() > cfg.idleGraceSec) {
            bore(cfg.penaltyIdlePerSec);
        }

        cache.tickContainer();
        if (cache.getContainerSeconds() > cfg.containerGraceSec) {
            bore(cfg.penaltyContainerPerSec);
        }

        cache.tickInventory();
        if (cache.getInventorySeconds() > cfg.inventoryGraceSec) {
            bore(cfg.penaltyInventoryPerSec);
        }

        // The sprint flag alone is not enough; method_1027 on method_18798 must also exceed
        // 0.0001.
        boolean sprinting = player.method_5624()
            && player.method_18798().method_1027() > 0.0001;
        cache.tickSprint(sprinting);
        // The sprint gain is added directly rather than through hype, so it is not scaled by the
        // combo, does not raise it and shows no message.
        if (sprinting) {
            retention = net.minecraft.class_3532.method_15350(
                retention + cfg.rewardSprintPerSec, cfg.minScore, cfg.maxScore);
        }

        // Combo expiry
        if (comboTimer > 0) {
            comboTimer--;
            if (comboTimer == 0) {
                comboLevel = 0;
            }
        }

        // Exploration
        net.minecraft.class_1923 cur = player.method_31476();
        if (!visited.contains(cur)) {
            visited.add(cur);
            // Caps memory at 3000 entries by dropping the oldest, so a long-forgotten position
            // counts as new again once revisited.
            if (visited.size() > 3000) visited.remove(visited.iterator().next());
            // Distance is the larger of the two coordinate differences: from lastFrontier (0, 0)
            // to (3, -5) it is 5, which pays with frontierChunks 4. A new position that is too
            // close is still recorded in visited, so it cannot pay later either.
            if (lastFrontier == null
                    || Math.max(Math.abs(cur.field_9181 - lastFrontier.field_9181),
                                Math.abs(cur.field_9180 - lastFrontier.field_9180))
                        >= cfg.frontierChunks) {
                lastFrontier = cur;
                // Exploration goes through hype, so it raises the combo, and adds two rings and
                // two sounds on top.
                hype("explore", cfg.rewardExplore, net.minecraft.class_2398.field_28479);
                ring(net.minecraft.class_2398.field_28479, 18, 2.5, 1.0);
                ring(net.minecraft.class_2398.field_11207, 12, 1.8, 0.6);
                player.method_17356(net.minecraft.class_3417.field_14709, net.minecraft.class_3419.field_15248, 0.3f, 1.6f);
                player.method_17356(net.minecraft.class_3417.field_15045, net.minecraft.class_3419.field_15248, 0.3f, 1.8f);
            }
        }

        // Passive buffs
        if (cfg.enablePassiveBuffs) applyPassiveBuffs();

        // Boss bar
        if (cfg.enableBossBar) updateBar();

        // Checks
        checkThresholds();
        checkTierTransition();
        checkMeterMilestone();

        // Bonus systems
        if (!hadComeback && retention > 25.0) applyComebackBonus();
        updateGlowEffect();
        updateBeaconBeam();
        // Runs after checkThresholds, so a cooldown set in onApocalypse already loses one step in
        // the same call.
        updateCatastropheCooldown();
    }

    // ────────────────────────────────────────────────────────────
    // Boss bar
    // ────────────────────────────────────────────────────────────

    private void updateBar() {
        // Every visual decision below uses the bounded score so the bar never shows a value
        // outside minScore to maxScore.
        double clamped = net.minecraft.class_3532.method_15350(retention, cfg.minScore, cfg.maxScore);
        bossBar.method_5408((float) (clamped / 100.0));
        // Three colour bands: 66 and up, 33 to 65.99, and below 33, which differ from the tier
        // colour bands in tierColor.
        bossBar.method_5416(clamped >= 66
                ? net.minecraft.class_1259.class_1260.field_5785
                : (clamped >= 33
                   ? net.minecraft.class_1259.class_1260.field_5782
                   : net.minecraft.class_1259.class_1260.field_5784));

        // Use translatable text for boss bar
        net.minecraft.class_5250 name = net.minecraft.class_2561.method_43469(
                "algorithmmod.bossbar.name", String.format("%.0f", clamped));
        // The key suffix comes from tierLabel: "ON FIRE" becomes "on fire" and "CANCELLED?"
        // becomes "cancelled".
        name.method_10852(net.minecraft.class_2561.method_43470("  [")
            .method_10852(net.minecraft.class_2561.method_43471("algorithmmod.tier." +
                tierLabel(clamped).toLowerCase().replace("?", "")))
            .method_27693("]")
            .method_27692(tierColor(clamped)));
        // The combo is shown only from level 2, so a single hype does not clutter the bar.
        if (comboLevel >= 2) {
            name.method_10852(net.minecraft.class_2561.method_43470("  ")
                .method_10852(net.minecraft.class_2561.method_43469(
                    "algorithmmod.combo", comboLevel))
                .method_27692(net.minecraft.class_124.field_1065));
        }
        // The name is rebuilt on every call, so a tier or combo change shows on the next update.
        bossBar.method_5413(name);

        // Example: climbing to 92 shows the message once; staying at 95 shows nothing more;
        // dropping to 89 clears the latch so the next climb past 90 shows it again.
        if (clamped >= 90 && !highLatched) {
            highLatched = true;
            sendActionBar("THE ALGORITHM IS OBSESSED — " + tierLabel(clamped), net.minecraft.class_124.field_1065);
            spawnParticles(net.minecraft.class_2398.field_11211, 20);
        } else if (clamped < 90) {
            highLatched = false;
        }

        if (clamped <= 20 && !dangerLatched) {
            dangerLatched = true;
            sendActionBar("The algorithm is losing interest...", net.minecraft.class_124.field_1079);
        } else if (clamped > 20) {
            dangerLatched = false;
        }
    }

    /**
     * Gold-tier, middle and low colours break at 75 and 33, matching tierLabel's ON FIRE and WARM
     * bounds.
     */
    private static net.minecraft.class_124 tierColor(double score) {
        if (score >= 75) return net.minecraft.class_124.field_1065;
        if (score >= 33) return net.minecraft.class_124.field_1054;
        return net.minecraft.class_124.field_1061;
    }

    // ────────────────────────────────────────────────────────────
    // Passive buffs
    // ────────────────────────────────────────────────────────────

    /** Buff duration in ticks — short enough to expire quickly if the player leaves the trigger band. */
    private static final int BUFF_DURATION_SHORT = 80;

    /**
     * Bands stack: at 90 or more all three short buffs are granted, 85 to 89.99 two, 75 to 84.99
     * one; below each band that effect is dropped. The aura only appears from 75.
     */
    private void applyPassiveBuffs() {
        double v = net.minecraft.class_3532.method_15350(retention, cfg.minScore, cfg.maxScore);

        if (v >= 90) grantBuff(net.minecraft.class_1294.field_5924, 0, BUFF_DURATION_SHORT);
        else dropBuff(net.minecraft.class_1294.field_5924);

        if (v >= 85) grantBuff(net.minecraft.class_1294.field_5904, 0, BUFF_DURATION_SHORT);
        else dropBuff(net.minecraft.class_1294.field_5904);

        if (v >= 75) grantBuff(net.minecraft.class_1294.field_5917, 0, BUFF_DURATION_SHORT);
        else dropBuff(net.minecraft.class_1294.field_5917);

        if (v >= 75) hotAura();
    }

    /**
     * The effect is reissued with the full short duration on each call, using the flags true,
     * false and false.
     */
    private void grantBuff(net.minecraft.class_6880<net.minecraft.class_1291> effect, int amp, int dur) {
        player.method_6092(new net.minecraft.class_1293(effect, dur, amp, true, false, false));
    }

    /** Removes only the short ambient buff granted here, never a longer blessing, comeback or potion. */
    private void dropBuff(net.minecraft.class_6880<net.minecraft.class_1291> effect) {
        // Removal needs all three: the effect is present, method_5591 holds for it, and at most
        // BUFF_DURATION_SHORT ticks remain; anything with more time left stays.
        net.minecraft.class_1293 active = player.method_6112(effect);
        if (active != null && active.method_5591() && active.method_5584() <= BUFF_DURATION_SHORT) player.method_6016(effect);
    }

    // ────────────────────────────────────────────────────────────
    // Tier system
    // ────────────────────────────────────────────────────────────

    private void checkTierTransition() {
        // Trace: after a change the cooldown is 3, the next three calls only count it down, and
        // the fourth compares again. A tier passed through in between is never announced, only
        // where the score ends up.
        if (tierCooldown > 0) { tierCooldown--; return; }
        // Uses the raw score, unlike updateBar, which bounds it first.
        String currentTier = tierLabel(retention);
        if (!currentTier.equals(lastTier)) {
            lastTier = currentTier;
            tierCooldown = 3;
            // Every label tierLabel can return has a case here, each with its own message, sound
            // and effects.
            switch (currentTier) {
                case "VIRAL" -> {
                    sendActionBar("TIER UP: VIRAL!", net.minecraft.class_124.field_1065);
                    ring(net.minecraft.class_2398.field_11220, 20, 2.5, 1.0);
                    burst(net.minecraft.class_2398.field_11248, 16, 2.0, 3.0);
                    player.method_17356(net.minecraft.class_3417.field_15195, net.minecraft.class_3419.field_15248, 0.6f, 1.5f);
                }
                case "ON FIRE" -> {
                    sendActionBar("ON FIRE!", net.minecraft.class_124.field_1065);
                    ring(net.minecraft.class_2398.field_11240, 16, 2.0, 1.0);
                    player.method_17356(net.minecraft.class_3417.field_15013, net.minecraft.class_3419.field_15248, 0.5f, 1.2f);
                }
                case "TRENDING" -> {
                    sendActionBar("TRENDING!", net.minecraft.class_124.field_1054);
                    ring(net.minecraft.class_2398.field_11211, 12, 1.8, 1.0);
                    player.method_17356(net.minecraft.class_3417.field_14725.comp_349(), net.minecraft.class_3419.field_15248, 0.5f, 1.5f);
                }
                case "WARM" -> {
                    sendActionBar("WARM", net.minecraft.class_124.field_1054);
                    player.method_17356(net.minecraft.class_3417.field_15204.comp_349(), net.minecraft.class_3419.field_15248, 0.4f, 1.0f);
                }
                case "COOLING" -> {
                    sendActionBar("COOLING...", net.minecraft.class_124.field_1061);
                    player.method_17356(net.minecraft.class_3417.field_14624.comp_349(), net.minecraft.class_3419.field_15248, 0.4f, 0.6f);
                }
                case "CANCELLED?" -> {
                    sendActionBar("CANCELLED?!", net.minecraft.class_124.field_1079);
                    spawnParticles(net.minecraft.class_2398.field_11251, 12);
                    player.method_17356(net.minecraft.class_3417.field_18310.comp_349(), net.minecraft.class_3419.field_15248, 0.5f, 0.4f);
                }
            }
        }
    }

    // ────────────────────────────────────────────────────────────
    // Meter rewards
    // ────────────────────────────────────────────────────────────

    private void checkMeterMilestone() {
        // Example: interval 10, baseline 50, score 73 gives delta 23 and two rewards, and the
        // baseline becomes 73, not 70, so the leftover 3 is not carried over. A drop below the
        // baseline changes nothing, so after falling from 73 to 40 the next reward needs 83.
        if (!cfg.enableMeterRewards) return;
        double current = net.minecraft.class_3532.method_15350(retention, cfg.minScore, cfg.maxScore);
        // Each full interval of meter gained since the last milestone gets a reward.
        double delta = current - lastMilestoneScore;
        if (delta >= cfg.meterRewardInterval) {
            int steps = (int) (delta / cfg.meterRewardInterval);
            lastMilestoneScore = current;
            for (int i = 0; i < steps; i++) {
                spawnMeterReward();
            }
        }
    }

    /** Resets milestone tracking to the current score. */
    public void resetMilestoneTracking() {
        // Moves the baseline to the current bounded score, so only gains after this call count
        // toward the next reward.
        this.lastMilestoneScore = net.minecraft.class_3532.method_15350(retention, cfg.minScore, cfg.maxScore);
    }

    /**
     * One call per step counted in checkMeterMilestone, each with its own feedback and its own
     * loot roll.
     */
    private void spawnMeterReward() {
        sendActionBar("ALGORITHM REWARD!", net.minecraft.class_124.field_1076);
        ring(net.minecraft.class_2398.field_11220, 16, 2.5, 1.2);
        ring(net.minecraft.class_2398.field_28479, 20, 2.0, 0.8);
        burst(net.minecraft.class_2398.field_11211, 14, 1.8, 2.0);
        player.method_17356(net.minecraft.class_3417.field_14703, net.minecraft.class_3419.field_15248, 0.6f, 1.3f);
        player.method_17356(net.minecraft.class_3417.field_14709, net.minecraft.class_3419.field_15248, 0.5f, 1.5f);

        // Each stack from rollMeterReward is dropped half a block above the player with
        // method_6982 given 10, as with boss loot.
        for (net.minecraft.class_1799 stack : ModLootPools.rollMeterReward(player.method_37908())) {
            net.minecraft.class_1542 entity = new net.minecraft.class_1542(
                    player.method_37908(),
                    player.method_23317(), player.method_23318() + 0.5, player.method_23321(),
                    stack);
            entity.method_6982(10);
            player.method_37908().method_8649(entity);
        }
    }

    // ────────────────────────────────────────────────────────────
    // Max hype / Apocalypse with catastrophe cooldown
    // ────────────────────────────────────────────────────────────

    private void checkThresholds() {
        // After either extreme fires, the score is replaced by the matching reset value and the
        // milestone baseline moves with it. Otherwise a jump from minScore up to apocalypseReset
        // would count as a gain and pay meter rewards.
        if (retention >= cfg.maxScore) {
            onMaxHype();
            retention = cfg.maxHypeReset;
            lastMilestoneScore = retention; // reset milestone tracking
            // updateBar already ran earlier in this tickSecond call, so it is repeated to show the
            // reset value.
            if (cfg.enableBossBar) updateBar();
        } else if (retention <= cfg.minScore) {
            // onApocalypse returns early when catastrophes are off, but the reset below still
            // happens, so the score always leaves the floor.
            onApocalypse();
            retention = cfg.apocalypseReset;
            lastMilestoneScore = retention; // reset milestone tracking
            if (cfg.enableBossBar) updateBar();
        }
    }

    private void onMaxHype() {
        // Same three-object sequence as onBossKill, with 5, 50 and 15 for class_5905.
        player.field_13987.method_14364(new net.minecraft.class_5905(5, 50, 15));
        player.field_13987.method_14364(new net.minecraft.class_5904(
                net.minecraft.class_2561.method_43470("LIKED!")
                        .method_27694(s -> s.method_10977(net.minecraft.class_124.field_1065))));
        player.field_13987.method_14364(new net.minecraft.class_5903(
                net.minecraft.class_2561.method_43470("Rare loot + blessing")
                        .method_27694(s -> s.method_10977(net.minecraft.class_124.field_1080))));

        // Ultra-rich audio cascade
        player.method_17356(net.minecraft.class_3417.field_14709, net.minecraft.class_3419.field_15248, 1.0f, 1.0f);
        player.method_17356(net.minecraft.class_3417.field_14703, net.minecraft.class_3419.field_15248, 1.0f, 1.0f);
        player.method_17356(net.minecraft.class_3417.field_14702, net.minecraft.class_3419.field_15248, 0.6f, 1.0f);
        player.method_17356(net.minecraft.class_3417.field_14917, net.minecraft.class_3419.field_15248, 0.8f, 1.2f);
        player.method_17356(net.minecraft.class_3417.field_15195, net.minecraft.class_3419.field_15248, 0.7f, 1.3f);

        // Ultra-rich FX
        spawnParticles(net.minecraft.class_2398.field_11220, 40);
        ring(net.minecraft.class_2398.field_11220, 32, 2.5, 1.2);
        ring(net.minecraft.class_2398.field_11211, 32, 3.0, 0.5);
        ring(net.minecraft.class_2398.field_11248, 24, 2.0, 1.5);
        burst(net.minecraft.class_2398.field_11248, 30, 2.0, 3.5);
        burst(net.minecraft.class_2398.field_11207, 20, 1.8, 2.0);
        spawnParticles(net.minecraft.class_2398.field_28479, 30);

        // Server-wide broadcast at max
        broadcastRetention("hit 100% RETENTION — Algorithm LOVES them!",
            net.minecraft.class_124.field_1065);

        // Blessing durations are given as seconds times 20: 1200, 1200 and 600.
        if (cfg.enableBlessing) {
            player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5904, 20 * 60, 1));
            player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5926, 20 * 60, 0));
            player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5907, 20 * 30, 0));
        }
        // Unlike boss and meter loot, these stacks appear at the player's feet and get 20 for
        // method_6982.
        for (net.minecraft.class_1799 stack : ModLootPools.rollHypeLoot(player.method_37908())) {
            net.minecraft.class_1542 entity = new net.minecraft.class_1542(
                    player.method_37908(),
                    player.method_23317(), player.method_23318(), player.method_23321(),
                    stack);
            entity.method_6982(20);
            player.method_37908().method_8649(entity);
        }
    }

    private void onApocalypse() {
        // With catastrophes off there are no effects and no cooldown; checkThresholds still resets
        // the score.
        if (!cfg.enableCatastrophes) return;

        // Check cooldown — prevent spamming catastrophes
        if (catastropheCooldown > 0) {
            retention = cfg.apocalypseReset;
            lastMilestoneScore = retention;
            sendActionBar("Catastrophe on cooldown (" + catastropheCooldown + "s)", net.minecraft.class_124.field_1080);
            return;
        }
        // Trace: cooldown N is set here; updateCatastropheCooldown takes it to N-1 in the same
        // tickSecond, so another catastrophe can fire N calls later.
        catastropheCooldown = cfg.catastropheCooldownSec;

        net.minecraft.class_1937 world = player.method_37908();
        player.method_17356(net.minecraft.class_3417.field_38068, net.minecraft.class_3419.field_15248, 1.0f, 1.2f);
        player.method_17356(net.minecraft.class_3417.field_38830, net.minecraft.class_3419.field_15248, 0.8f, 0.6f);
        player.method_17356(net.minecraft.class_3417.field_14865, net.minecraft.class_3419.field_15248, 1.0f, 1.0f);

        player.field_13987.method_14364(new net.minecraft.class_5905(3, 40, 10));
        player.field_13987.method_14364(new net.minecraft.class_5904(
                net.minecraft.class_2561.method_43470("RETAIN!")
                        .method_27694(s -> s.method_10977(net.minecraft.class_124.field_1079))));
        player.field_13987.method_14364(new net.minecraft.class_5903(
                net.minecraft.class_2561.method_43470("Survive!")
                        .method_27694(s -> s.method_10977(net.minecraft.class_124.field_1080))));

        spawnParticles(net.minecraft.class_2398.field_11231, 24);
        spawnParticles(net.minecraft.class_2398.field_11251, 16);
        ring(net.minecraft.class_2398.field_11231, 28, 3.0, 1.2);
        ring(net.minecraft.class_2398.field_11251, 20, 2.4, 0.8);
        ring(net.minecraft.class_2398.field_11240, 18, 2.0, 0.4);
        ring(net.minecraft.class_2398.field_11237, 12, 1.6, 0.2);
        burst(net.minecraft.class_2398.field_11239, 10, 1.2, 1.5);

        // Broadcast to all players
        broadcastRetention("hit 0% — THE ALGORITHM RETAINED!", net.minecraft.class_124.field_1079);

        // Clearing the flag lets the comeback bonus pay again the next time the score rises above
        // 25.
        hadComeback = false;
        // Two short effects of 60 and 40 ticks are applied to every real catastrophe, before the
        // random pick.
        player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5916, 20 * 3, 0));
        player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5909, 20 * 2, 1));

        // Random pick out of 6 catastrophe types
        int choice = world.method_8409().method_43048(6);
        switch (choice) {
            case 0 -> catastropheFire(world);
            case 1 -> catastropheCreepers(world);
            case 2 -> catastropheLevitation();
            case 3 -> catastropheLightning(world);
            case 4 -> catastropheSkeletonTrap(world);
            default -> catastrophePoisonFog(world); // 5 = poison fog
        }
    }

    // ── Catastrophe variants ────────────────────────────────────

    private void catastropheFire(net.minecraft.class_1937 world) {
        // Covers the nine positions of the 3×3 square at foot level, each set only when
        // method_26215 holds for the current state there; the player also gets method_20803(100).
        net.minecraft.class_2338 feet = player.method_24515();
        sendActionBar("CATASTROPHE: INFERNO!", net.minecraft.class_124.field_1061);
        player.method_17356(net.minecraft.class_3417.field_14993, net.minecraft.class_3419.field_15248, 1.0f, 1.5f);
        player.method_17356(net.minecraft.class_3417.field_14970, net.minecraft.class_3419.field_15248, 0.8f, 0.5f);
        ring(net.minecraft.class_2398.field_11240, 30, 3.0, 0.5);
        ring(net.minecraft.class_2398.field_11239, 16, 2.0, 0.2);
        burst(net.minecraft.class_2398.field_11240, 20, 2.5, 1.5);
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++) {
                net.minecraft.class_2338 p = feet.method_10069(dx, 0, dz);
                if (world.method_8320(p).method_26215())
                    world.method_8501(p, net.minecraft.class_2246.field_10036.method_9564());
            }
        player.method_20803(100);
    }

    /**
     * Three creepers are placed 4 blocks away at 0, 120 and 240 degrees, roughly at (+4, 0), (-2,
     * +3.46) and (-2, -3.46) relative to the player, all at the player's height.
     */
    private void catastropheCreepers(net.minecraft.class_1937 world) {
        sendActionBar("CATASTROPHE: CREEPER SWARM!", net.minecraft.class_124.field_1061);
        player.method_17356(net.minecraft.class_3417.field_15057, net.minecraft.class_3419.field_15248, 1.0f, 0.8f);
        for (int i = 0; i < 3; i++) {
            net.minecraft.class_1548 creeper = net.minecraft.class_1299.field_6046.method_5883(world);
            if (creeper != null) {
                double angle = (Math.PI * 2 / 3) * i;
                double x = player.method_23317() + Math.cos(angle) * 4;
                double z = player.method_23321() + Math.sin(angle) * 4;
                creeper.method_5808(x, player.method_23318(), z, 0, 0);
                // The bolt is only positioned and handed to method_5800 on the creeper; it is
                // never added to the world itself, and method_20803(0) follows on the creeper.
                net.minecraft.class_1538 bolt = net.minecraft.class_1299.field_6112.method_5883(world);
                if (bolt != null) {
                    bolt.method_5808(creeper.method_23317(), creeper.method_23318(), creeper.method_23321(), 0, 0);
                    creeper.method_5800((net.minecraft.class_3218) world, bolt);
                    creeper.method_20803(0);
                }
                // A creeper is still spawned when no bolt could be made, just without the
                // method_5800 step.
                creeper.method_7004();
                world.method_8649(creeper);
            }
        }
    }

    /**
     * Applies three effects of 100, 80 and 200 ticks, with particles and sounds; nothing is
     * spawned and the world is not touched.
     */
    private void catastropheLevitation() {
        sendActionBar("CATASTROPHE: VOID CALL!", net.minecraft.class_124.field_1064);
        player.method_17356(net.minecraft.class_3417.field_15000, net.minecraft.class_3419.field_15248, 1.0f, 0.6f);
        player.method_17356(net.minecraft.class_3417.field_14690, net.minecraft.class_3419.field_15248, 0.6f, 0.3f);
        ring(net.minecraft.class_2398.field_11214, 24, 2.5, 1.5);
        ring(net.minecraft.class_2398.field_23190, 16, 1.8, 1.0);
        burst(net.minecraft.class_2398.field_38002, 14, 1.6, 2.0);
        player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5902, 100, 3));
        player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5919, 80, 0));
        player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5911, 200, 1));
    }

    /**
     * Six bolts at random angles and at a radius of 2 plus up to 5 blocks, all at the player's
     * height; a bolt that could not be created is skipped.
     */
    private void catastropheLightning(net.minecraft.class_1937 world) {
        sendActionBar("CATASTROPHE: LIGHTNING STORM!", net.minecraft.class_124.field_1075);
        player.method_17356(net.minecraft.class_3417.field_14865, net.minecraft.class_3419.field_15248, 1.0f, 1.5f);
        player.method_17356(net.minecraft.class_3417.field_14956, net.minecraft.class_3419.field_15248, 1.0f, 0.8f);
        for (int i = 0; i < 6; i++) {
            double angle = world.method_8409().method_43058() * Math.PI * 2;
            double radius = 2 + world.method_8409().method_43058() * 5;
            double x = player.method_23317() + Math.cos(angle) * radius;
            double z = player.method_23321() + Math.sin(angle) * radius;
            net.minecraft.class_1538 bolt = net.minecraft.class_1299.field_6112.method_5883(world);
            if (bolt != null) {
                bolt.method_5808(x, player.method_23318(), z, 0, 0);
                world.method_8649(bolt);
            }
        }
        ring(net.minecraft.class_2398.field_29644, 30, 3.5, 1.2);
        ring(net.minecraft.class_2398.field_28479, 20, 2.0, 0.8);
    }

    /**
     * Four skeletons 6 blocks out at 90-degree steps, at (+6, 0), (0, +6), (-6, 0) and (0, -6)
     * relative to the player; method_5971 is called on each before it is added to the world.
     */
    private void catastropheSkeletonTrap(net.minecraft.class_1937 world) {
        sendActionBar("CATASTROPHE: SKELETON PATROL!", net.minecraft.class_124.field_1077);
        player.method_17356(net.minecraft.class_3417.field_15200, net.minecraft.class_3419.field_15248, 1.0f, 0.8f);
        player.method_17356(net.minecraft.class_3417.field_14860.comp_349(), net.minecraft.class_3419.field_15248, 0.8f, 0.5f);
        for (int i = 0; i < 4; i++) {
            double a = i * (Math.PI / 2);
            double x = player.method_23317() + Math.cos(a) * 6;
            double z = player.method_23321() + Math.sin(a) * 6;
            net.minecraft.class_1613 skeleton = net.minecraft.class_1299.field_6137.method_5883(world);
            if (skeleton != null) {
                skeleton.method_5808(x, player.method_23318(), z, 0, 0);
                skeleton.method_5971();
                world.method_8649(skeleton);
            }
        }
        ring(net.minecraft.class_2398.field_22247, 24, 3.0, 1.0);
    }

    /**
     * Three effects of 140, 200 and 200 ticks plus particles; no entities are spawned and no
     * blocks are changed.
     */
    private void catastrophePoisonFog(net.minecraft.class_1937 world) {
        sendActionBar("CATASTROPHE: POISON FOG!", net.minecraft.class_124.field_1077);
        player.method_17356(net.minecraft.class_3417.field_14736, net.minecraft.class_3419.field_15248, 1.0f, 0.7f);
        player.method_17356(net.minecraft.class_3417.field_15102, net.minecraft.class_3419.field_15248, 0.8f, 0.4f);
        player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5899, 140, 1));
        player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5903, 200, 2));
        player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5911, 200, 1));
        burst(net.minecraft.class_2398.field_38002, 30, 2.5, 2.0);
        ring(net.minecraft.class_2398.field_11219, 20, 2.0, 0.5);
    }

    // ────────────────────────────────────────────────────────────
    // Helpers
    // ────────────────────────────────────────────────────────────

    /**
     * Sends a bold action bar message in the given color.
     */
    private void sendActionBar(String message, net.minecraft.class_124 color) {
        // Passes true as the second argument to method_7353; when several messages are sent in one
        // call, the last one sent is the one left standing.
        player.method_7353(net.minecraft.class_2561.method_43470(message)
                .method_27694(s -> s.method_10977(color)
                    .method_10982(true)), true);
    }

    private void spawnParticles(net.minecraft.class_2394 particle, int count) {
        // One call spawns count particles centred one block above the feet, spread 0.6, 0.8 and
        // 0.6 around that point.
        net.minecraft.class_3218 world = player.method_51469();
        world.method_14199(particle,
                player.method_23317(), player.method_23318() + 1, player.method_23321(),
                count, 0.6, 0.8, 0.6, 0.05);
    }

    /**
     * Particles sit at even angles of 2π·i/count at the given radius and height; count 4 with
     * radius 2 places them at (+2, 0), (0, +2), (-2, 0) and (0, -2) around the player.
     */
    private void ring(net.minecraft.class_2394 particle, int count, double radius, double yOffset) {
        net.minecraft.class_3218 world = player.method_51469();
        double y = player.method_23318() + yOffset;
        for (int i = 0; i < count; i++) {
            double a = (Math.PI * 2 * i) / count;
            double x = player.method_23317() + Math.cos(a) * radius;
            double z = player.method_23321() + Math.sin(a) * radius;
            world.method_14199(particle, x, y, z, 1, 0, 0.08, 0, 0.02);
        }
    }

    /**
     * Each particle gets a random angle, a random distance up to spread, and a height between 1
     * and 1 + height above the feet, using the player's random source.
     */
    private void burst(net.minecraft.class_2394 particle, int count, double spread, double height) {
        net.minecraft.class_3218 world = player.method_51469();
        for (int i = 0; i < count; i++) {
            double a = player.method_59922().method_43058() * Math.PI * 2;
            double r = player.method_59922().method_43058() * spread;
            double x = player.method_23317() + Math.cos(a) * r;
            double z = player.method_23321() + Math.sin(a) * r;
            double y = player.method_23318() + 1 + player.method_59922().method_43058() * height;
            world.method_14199(particle, x, y, z, 1, 0, 0.12, 0, 0.04);
        }
    }

    /**
     * Only called from applyPassiveBuffs at 75 or more. Density is 6 per call from 90, 4 from 80
     * and 2 below; each point adds a second particle from 85 and a third from 95.
     */
    private void hotAura() {
        net.minecraft.class_3218 world = player.method_51469();
        double v = net.minecraft.class_3532.method_15350(retention, cfg.minScore, cfg.maxScore);
        int density = v >= 90 ? 6 : (v >= 80 ? 4 : 2);
        for (int i = 0; i < density; i++) {
            double a = player.method_59922().method_43058() * Math.PI * 2;
            double r = player.method_59922().method_43058() * 1.3;
            double x = player.method_23317() + Math.cos(a) * r;
            double z = player.method_23321() + Math.sin(a) * r;
            double y = player.method_23318() + player.method_59922().method_43058() * 2.0;
            world.method_14199(net.minecraft.class_2398.field_28479, x, y, z, 1, 0, 0.06, 0, 0.03);
            if (v >= 85) {
                world.method_14199(net.minecraft.class_2398.field_11240, x, y, z, 1, 0, 0.04, 0, 0.01);
            }
            if (v >= 95) {
                world.method_14199(net.minecraft.class_2398.field_11211, x, y, z, 1, 0, 0.06, 0, 0.02);
            }
        }
    }

    // ────────────────────────────────────────────────────────────
    // Broadcast
    // ────────────────────────────────────────────────────────────

    /**
     * Broadcasts a retention event message to all players on the server.
     */
    private void broadcastRetention(String message, net.minecraft.class_124 color) {
        // Skipped when broadcasts are disabled or when method_8503 on the world returns null.
        if (!cfg.enableBroadcasts) return;
        net.minecraft.class_3218 world = player.method_51469();
        if (world.method_8503() == null) return;

        // The message is a translated prefix, then the player's name with a trailing space, then
        // the text in the given colour.
        net.minecraft.class_2561 broadcast = net.minecraft.class_2561.method_43471("algorithmmod.broadcast.prefix")
                .method_27694(s -> s.method_10977(net.minecraft.class_124.field_1075))
                .method_10852(net.minecraft.class_2561.method_43470(player.method_5477().getString() + " ")
                    .method_27694(s -> s.method_10977(net.minecraft.class_124.field_1068)))
                .method_10852(net.minecraft.class_2561.method_43470(message)
                    .method_27694(s -> s.method_10977(color)));

        // Sent through method_8503's method_3760 with false as the second argument, so every
        // listed player receives it.
        world.method_8503().method_3760().method_43514(broadcast, false);
    }

    // ────────────────────────────────────────────────────────────
    // Bonus features
    // ────────────────────────────────────────────────────────────

    /** Comeback: one-time bonus once retention is above 25%, granted again only after an apocalypse. */
    private void applyComebackBonus() {
        // The flag is set before anything else; only onApocalypse clears it again.
        if (hadComeback) return;
        hadComeback = true;
        double gain = cfg.comebackBonus;
        retention = net.minecraft.class_3532.method_15350(retention + gain, cfg.minScore, cfg.maxScore);
        sendActionBar("COMEBACK BONUS! +" + (int) gain + "%", net.minecraft.class_124.field_1065);
        player.method_6092(new net.minecraft.class_1293(
                net.minecraft.class_1294.field_5924, 100, 1));
        player.method_6092(new net.minecraft.class_1293(
                net.minecraft.class_1294.field_5904, 200, 0));
        ring(net.minecraft.class_2398.field_11220, 20, 2.5, 1.2);
        player.method_17356(net.minecraft.class_3417.field_14709, net.minecraft.class_3419.field_15248, 0.6f, 1.8f);
    }

    /** Glow effect at high retention: visual player glow. */
    private void updateGlowEffect() {
        // Turns the glow on at 90 or more and keeps it for 20 more calls after the score falls
        // below 90, then turns it off. If the score returns to 90 during that grace, the timer is
        // refilled to 20.
        if (!cfg.enableGlowEffect) return;
        double v = net.minecraft.class_3532.method_15350(retention, cfg.minScore, cfg.maxScore);
        if (v >= 90) {
            player.method_5834(true);
            glowTimer = 20; // grace period before the glow turns off
        } else if (glowTimer > 0) {
            glowTimer--;
            if (glowTimer == 0) {
                player.method_5834(false);
            }
        } else {
            // Without a grace count running, the glow is switched off again on every call, even if
            // it was already off.
            player.method_5834(false);
        }
    }

    /** Beacon beam at very high retention: spawns a particle at the player's position. */
    private void updateBeaconBeam() {
        // At 95 or more, one motionless particle per call is placed at the player's height,
        // centred on the x and z of the block from method_24515().method_10074().
        if (!cfg.enableBeaconBeam) return;
        double v = net.minecraft.class_3532.method_15350(retention, cfg.minScore, cfg.maxScore);
        if (v >= 95) {
            net.minecraft.class_3218 world = player.method_51469();
            net.minecraft.class_2338 pos = player.method_24515().method_10074();
            world.method_14199(net.minecraft.class_2398.field_28479,
                    pos.method_10263() + 0.5, player.method_23318(), pos.method_10260() + 0.5,
                    1, 0, 0, 0, 0.0);
        }
    }

    /** Catastrophe cooldown countdown. */
    private void updateCatastropheCooldown() {
        // Never goes below zero; this is the only place the catastrophe cooldown decreases.
        if (catastropheCooldown > 0) catastropheCooldown--;
    }

    // Glow timer (used by updateGlowEffect)
    private int glowTimer = 0;
}
