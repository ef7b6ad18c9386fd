/*
 * Feeds a per-player RetentionTracker from server-side gameplay events hooked through the Fabric
 * API. register() attaches listeners for join and disconnect, a per-tick loop, block breaks,
 * attacks, item use, incoming damage and deaths. Each listener finds the server player involved,
 * ignores client-side or non-player cases, and forwards a classified event to the tracker from
 * AlgorithmMod.getTracker. Trackers are fetched on join and removed on disconnect by the player's
 * id, so register() should run once at startup, before players connect.
 */
package net.velvavo.algorithmmod.event;

import java.util.List;

import net.velvavo.algorithmmod.AlgorithmMod;
import net.velvavo.algorithmmod.ModConfig;
import net.velvavo.algorithmmod.ModGuide;
import net.velvavo.algorithmmod.tracker.RetentionTracker;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1890;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7260;
import net.minecraft.class_8111;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

public final class GameplayEventHandlers {
    private GameplayEventHandlers() {
    }

    /**
     * Call this once: each call attaches another full set of listeners, and then every event would
     * reach the trackers once per call.
     */
    public static void register() {
        registerConnection();
        registerTickLoop();
        registerBlockBreaks();
        registerAttacks();
        registerItemUse();
        registerFallDamage();
        registerMobKills();
    }

    private static void registerConnection() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.field_14140;
            // The returned tracker is unused; the call is made only for its effect on
            // AlgorithmMod's tracker store when the player joins.
            AlgorithmMod.getTracker(player);
            if (ModConfig.get().giveGuideBook) {
                giveSpawnBook(player);
            }
        });

        // Removes the leaving player's tracker by id, so per-player state ends with the session,
        // and a later join goes through the JOIN handler again.
        ServerPlayConnectionEvents.DISCONNECT.register(
                (handler, server) -> AlgorithmMod.removeTracker(handler.field_14140.method_5667()));
    }

    /**
     * Gives the guide at most once per inventory. It returns early if any scanned stack already
     * holds a book whose title is "Algorithm Guide". Otherwise it builds one with that title,
     * author "AlgorithmMeter" and ModGuide's pages. If the insert into the inventory returns
     * false, the book is spawned as an item entity at the player's coordinates instead of being
     * lost.
     */
    private static void giveSpawnBook(class_3222 player) {
        for (class_1799 stack : player.method_31548().field_7547) {
            // The item and component checks come first, but the content read next can still be
            // null, which is why it is null-checked before the title comparison.
            if (stack.method_31574(class_1802.field_8360) && stack.method_57826(class_9334.field_49606)) {
                class_9302 content = stack.method_57824(class_9334.field_49606);
                if (content != null && "Algorithm Guide".equals(content.comp_2419().comp_2369())) {
                    return;
                }
            }
        }

        class_1799 book = new class_1799(class_1802.field_8360);
        List<class_9262<class_2561>> pages =
                ModGuide.getBookPages().stream().map(page -> class_9262.method_57137(page)).toList();
        book.method_57379(class_9334.field_49606,
                new class_9302(class_9262.method_57137("Algorithm Guide"), "AlgorithmMeter",
                        0, pages, false));
        if (!player.method_7270(book)) {
            class_1937 world = player.method_37908();
            world.method_8649(new class_1542(world, player.method_23317(), player.method_23318(),
                    player.method_23321(), book));
        }
    }

    /**
     * Throttles work by the server tick counter. Every 4th tick runs tickFast, and every 20th tick
     * refreshes the container flag and runs tickSecond. For example, tick 8 runs only tickFast,
     * while tick 40 runs tickFast, then setContainerOpen, then tickSecond. At 20 ticks per second
     * that is five fast updates and one slow update each second.
     */
    private static void registerTickLoop() {
        ServerTickEvents.START_SERVER_TICK.register(server -> {
            int tick = server.method_3780();
            for (class_3222 player : server.method_3760().method_14571()) {
                RetentionTracker tracker = AlgorithmMod.getTracker(player);
                if (tick % 4 == 0) {
                    tracker.tickFast();
                }
                if (tick % 20 == 0) {
                    // A container counts as open when the player's current screen handler differs
                    // from their own inventory handler. It is set before tickSecond so that update
                    // sees the fresh value.
                    tracker.setContainerOpen(
                            player.field_7512 != player.field_7498);
                    tracker.tickSecond();
                }
            }
        });
    }

    private static void registerBlockBreaks() {
        // Runs only server side, after the break. The stone test and the ore test are independent,
        // so a block in the ore list is reported to both onNonStoneBreak and onOreMined.
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (world.method_8608() || !(player instanceof class_3222 sp)) {
                return;
            }
            RetentionTracker tracker = AlgorithmMod.getTracker(sp);
            if (isStoneLike(state)) {
                tracker.onStoneBreak(pos);
            } else {
                tracker.onNonStoneBreak();
            }
            if (isValuableOre(state)) {
                tracker.onOreMined(state);
            }
        });
    }

    /**
     * True when the state matches any one of nineteen fixed block types. A block outside the list
     * never reaches onOreMined.
     */
    private static boolean isValuableOre(class_2680 state) {
        return state.method_27852(class_2246.field_10418) || state.method_27852(class_2246.field_29219)
                || state.method_27852(class_2246.field_10212) || state.method_27852(class_2246.field_29027)
                || state.method_27852(class_2246.field_27120) || state.method_27852(class_2246.field_29221)
                || state.method_27852(class_2246.field_10571) || state.method_27852(class_2246.field_29026)
                || state.method_27852(class_2246.field_23077) || state.method_27852(class_2246.field_10080)
                || state.method_27852(class_2246.field_29030) || state.method_27852(class_2246.field_10090)
                || state.method_27852(class_2246.field_29028) || state.method_27852(class_2246.field_10013)
                || state.method_27852(class_2246.field_29220) || state.method_27852(class_2246.field_10442)
                || state.method_27852(class_2246.field_29029) || state.method_27852(class_2246.field_22108)
                || state.method_27852(class_2246.field_22109);
    }

    /**
     * True for any of four fixed block types. Only these pass the broken block's position to the
     * tracker.
     */
    private static boolean isStoneLike(class_2680 state) {
        return state.method_27852(class_2246.field_10340) || state.method_27852(class_2246.field_28888)
                || state.method_27852(class_2246.field_29031) || state.method_27852(class_2246.field_28049);
    }

    private static void registerAttacks() {
        // Returns the same result on every path, so this listener only observes and does not
        // change how the attack is handled.
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (world.method_8608() || !(player instanceof class_3222 sp)) {
                return class_1269.field_5811;
            }
            // Records a hit only on a living target that is still alive when the callback runs,
            // keyed by the entity's numeric id.
            if (entity instanceof class_1309 && entity.method_5805()) {
                AlgorithmMod.getTracker(sp).getCache().recordEnemyHit(entity.method_5628());
            }
            // Unlike the hit record above, this has no alive check, so a critical hit is counted
            // for any living target.
            if (entity instanceof class_1309 && shouldCrit(player)) {
                AlgorithmMod.getTracker(sp).onCriticalHit();
            }
            return class_1269.field_5811;
        });
    }

    /**
     * All seven conditions must hold: a positive fall distance plus six negated state checks, one
     * of them a status-effect check. If any one fails, no critical hit is reported.
     */
    private static boolean shouldCrit(class_1657 player) {
        return player.field_6017 > 0.0F && !player.method_24828() && !player.method_5624()
                && !player.method_5681()
                && !player.method_5721() && !player.method_6059(class_1294.field_5919)
                && !player.method_5765();
    }

    private static void registerItemUse() {
        // Every path wraps the unchanged stack in the same result, so item use goes on as normal.
        // The tracker is only told about it.
        UseItemCallback.EVENT.register((player, world, hand) -> {
            class_1799 stack = player.method_5998(hand);
            if (world.method_8608() || !(player instanceof class_3222 sp)) {
                return class_1271.method_22430(stack);
            }
            if (stack.method_31574(class_1802.field_49098)) {
                AlgorithmMod.getTracker(sp).onWindCharge();
            }
            // Counts a clutch only when the player is airborne and has fallen more than three
            // blocks. A fall distance of 3.0 does not count; 3.5 does.
            if (stack.method_31574(class_1802.field_8705) && !player.method_24828()
                    && player.field_6017 > 3.0F) {
                AlgorithmMod.getTracker(sp).onMLGClutch();
            }
            return class_1271.method_22430(stack);
        });
    }

    private static void registerFallDamage() {
        // Always returns true, so no damage is ever cancelled here; the listener only inspects
        // damage of the one checked source type.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (entity instanceof class_3222 sp && source.method_49708(class_8111.field_42345)) {
                float fallDistance = sp.field_6017;
                // Expected damage is the fall distance minus three, floored at zero. A 23-block
                // fall gives 20, and a 2-block fall gives 0.
                float expected = Math.max(
                        0.0F, fallDistance - 3.0F);
                boolean hasFeatherFalling = false;
                class_1799 boots = sp.method_6118(class_1304.field_6166);
                if (!boots.method_7960()) {
                    class_9304 enchantments = class_1890.method_57532(boots);
                    for (var entry : enchantments.method_57534()) {
                        // Matches by identifier in the default namespace, so the enchantment level
                        // is ignored. The loop stops at the first match.
                        if (entry.method_40226(class_2960.method_60656("feather_falling"))) {
                            hasFeatherFalling = true;
                            break;
                        }
                    }
                }
                // A totem held in either hand counts.
                boolean hasTotem = sp.method_6079().method_31574(class_1802.field_8288)
                        || sp.method_6047().method_31574(class_1802.field_8288);
                boolean mitigated = hasFeatherFalling || hasTotem;
                // A fall that would otherwise be lethal, softened by feather falling or a totem.
                if (mitigated && expected >= sp.method_6032()) {
                    AlgorithmMod.getTracker(sp).onClutchSave();
                }
            }
            return true;
        });
    }

    private static void registerMobKills() {
        // Handles deaths only server side and only for entities passing the class_1308 check, so
        // the boss tests below apply only to entities that are also class_1308.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (entity.method_37908().method_8608() || !(entity instanceof class_1308)) {
                return;
            }
            // Credits a player attacker directly, or the player who owns a projectile attacker.
            // Any other attacker, or none, means no tracker is updated.
            class_1297 attacker = source.method_5529();
            class_3222 sp = null;
            if (attacker instanceof class_3222 player) {
                sp = player;
            } else if (attacker instanceof class_1676 projectile) {
                class_1297 projectileOwner = projectile.method_24921();
                if (projectileOwner instanceof class_3222 ownerPlayer) {
                    sp = ownerPlayer;
                }
            }
            if (sp == null) {
                return;
            }
            String bossName = null;
            if (entity instanceof class_1510) {
                bossName = "Ender Dragon";
            } else if (entity instanceof class_1528) {
                bossName = "Wither";
            } else if (entity instanceof class_7260) {
                bossName = "Warden";
            }
            // The three named types go to onBossKill with a display name, and every other kill
            // goes to onMobKill, so a boss is never counted as a mob kill.
            if (bossName != null) {
                AlgorithmMod.getTracker(sp).onBossKill(bossName);
            } else {
                AlgorithmMod.getTracker(sp).onMobKill();
            }
        });
    }
}
