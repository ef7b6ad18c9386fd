// Stand-in for Minecraft's ServerWorld, not the real game: particles are not shown.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public class_3218(MinecraftServer server) {
        super(server);
    }

    /** Returns how many players the particles would be sent to. */
    public int method_14199(class_2394 particle, double x, double y, double z, int count,
            double deltaX, double deltaY, double deltaZ, double speed) {
        return method_8503().method_3760().method_14571().size();
    }
}
