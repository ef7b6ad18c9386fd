// Stand-in for Minecraft's ServerPlayerEntity, not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244(this);
    public final List<class_3213> bossBars = new ArrayList<>();
    public boolean disconnected;

    public class_3222(MinecraftServer server, String name) {
        super(server.world, name);
    }

    public boolean method_14239() {
        return disconnected;
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }
}
