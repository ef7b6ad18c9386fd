package net.velvavo.algorithmmod;

import net.velvavo.algorithmmod.network.InventoryOpenPayload;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_490;

/** Tells the server when the player's own inventory opens and closes; only the client can see it. */
public final class AlgorithmModClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (screen instanceof class_490) {
                ClientPlayNetworking.send(new InventoryOpenPayload(true));
                ScreenEvents.remove(screen).register(
                        removed -> ClientPlayNetworking.send(new InventoryOpenPayload(false)));
            }
        });
    }
}
