// Stand-in for Minecraft's MinecraftServer, not the real game: one world, the player list and the tick count.
package net.minecraft.server;

import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
    public final class_3324 playerManager = new class_3324();
    public final class_3218 world = new class_3218(this);
    /**
     * Nothing here advances ticks, unlike Minecraft's server.
     */
    public int ticks;

    public class_3324 method_3760() {
        return playerManager;
    }

    public int method_3780() {
        return ticks;
    }
}
