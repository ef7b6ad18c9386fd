/*
 * Holds the mod's tunable numbers and switches, and loads them lazily from a JSON file in Fabric's
 * config directory. get() is synchronized, so the first caller loads the instance and every later
 * caller gets that same object. load() parses the existing file with Gson, or, when the file is
 * absent, writes the defaults pretty-printed and returns them. Gson matches JSON keys to field
 * names, so a key must be spelled exactly as its field.
 */
package net.velvavo.algorithmmod;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import net.fabricmc.loader.api.FabricLoader;

/** The mod's settings, read from config/algorithmmod.json; a key missing from the file keeps its default. */
public final class ModConfig {
    /**
     * Set only by get() while it is null and never reset, so edits to the file take effect only
     * when the process starts again.
     */
    private static ModConfig instance;

    public boolean giveGuideBook = true;
    public boolean enableBossBar = true;
    /**
     * load() does not check that startScore lies between minScore and maxScore, or check any other
     * range; a file can set any values.
     */
    public double startScore = 50;
    public double minScore = 0;
    public double maxScore = 100;
    public double maxHypeReset = 50;
    public double apocalypseReset = 20;

    public int comboMaxLevel = 20;
    public int comboWindowSec = 10;
    public double comboStep = 0.1;

    public double rewardMobKill = 2;
    public double rewardCriticalHit = 1;
    public double rewardWindCharge = 2;
    public boolean enableParkour = true;
    public double rewardParkour = 1;
    public boolean enableMLG = true;
    public double rewardMLG = 8;
    public boolean enableEnemyCombos = true;
    public double rewardEnemyCombo = 1;
    public boolean enableBossRewards = true;
    public boolean enableBlessing = true;
    public double rewardClutch = 6;

    public double rewardOreCoal = 1;
    public double rewardOreGold = 3;
    public double rewardOreDiamond = 6;
    public double rewardOreNetherite = 10;
    public double stoneStripThreshold = 16;
    public double penaltyStoneStripPer = 0.5;

    public double idleGraceSec = 30;
    public double penaltyIdlePerSec = 0.5;
    public double containerGraceSec = 30;
    public double penaltyContainerPerSec = 0.5;
    public double inventoryGraceSec = 20;
    public double penaltyInventoryPerSec = 0.5;
    public double rewardSprintPerSec = 0.1;
    public double frontierChunks = 4;
    public double rewardExplore = 3;

    public boolean enablePassiveBuffs = true;
    public boolean enableMeterRewards = true;
    /**
     * ModGuide prints this with %.0f followed by a percent sign, so 20 shows as "20%".
     */
    public double meterRewardInterval = 20;
    public boolean enableCatastrophes = true;
    public int catastropheCooldownSec = 120;
    public boolean enableBroadcasts = true;
    public double comebackBonus = 10;
    public boolean enableGlowEffect = true;
    public boolean enableBeaconBeam = true;

    public static synchronized ModConfig get() {
        if (instance == null) {
            instance = load(FabricLoader.getInstance().getConfigDir().resolve("algorithmmod.json"));
        }
        return instance;
    }

    /** Reads the file, or writes it with the defaults when it is absent. */
    static ModConfig load(Path file) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        try {
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    // An empty file makes Gson return null here, so get() returns null and tries
                    // again on its next call. Malformed JSON throws Gson's unchecked
                    // JsonSyntaxException, which is not wrapped.
                    return gson.fromJson(reader, ModConfig.class);
                }
            }
            ModConfig defaults = new ModConfig();
            Files.createDirectories(file.getParent());
            Files.writeString(file, gson.toJson(defaults));
            return defaults;
        } catch (IOException e) {
            // Read and write failures reach get()'s caller as UncheckedIOException, and instance
            // stays null, so the next get() tries again.
            throw new UncheckedIOException(e);
        }
    }
}
