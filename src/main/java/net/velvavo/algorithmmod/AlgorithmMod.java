/*
 * Sets up the mod on the server and keeps one RetentionTracker per player, keyed by UUID.
 * onInitialize registers the gameplay handlers and the client-to-server inventory payload, whose
 * receiver passes the open flag to the sending player's tracker. getTracker creates a tracker on
 * first use, and removeTracker drops it and calls dispose.
 */
package net.velvavo.algorithmmod;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.velvavo.algorithmmod.event.GameplayEventHandlers;
import net.velvavo.algorithmmod.network.InventoryOpenPayload;
import net.velvavo.algorithmmod.tracker.RetentionTracker;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

public final class AlgorithmMod implements ModInitializer {
    private static final Map<UUID, RetentionTracker> TRACKERS = new HashMap<>();

    @Override
    public void onInitialize() {
        GameplayEventHandlers.register();
        PayloadTypeRegistry.playC2S().register(InventoryOpenPayload.ID, InventoryOpenPayload.CODEC);
        // The payload type is registered on the line above, before its receiver, because Fabric
        // rejects a receiver for a payload type that has not been registered.
        ServerPlayNetworking.registerGlobalReceiver(InventoryOpenPayload.ID,
                (payload, context) -> getTracker(context.player()).setInventoryOpen(payload.open()));
    }

    public static RetentionTracker getTracker(class_3222 player) {
        return TRACKERS.computeIfAbsent(player.method_5667(), uuid -> new RetentionTracker(player));
    }

    public static void removeTracker(UUID uuid) {
        RetentionTracker tracker = TRACKERS.remove(uuid);
        if (tracker != null) {
            tracker.dispose();
        }
    }
}
