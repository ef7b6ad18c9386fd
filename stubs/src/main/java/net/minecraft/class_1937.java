// Stand-in for Minecraft's World, not the real game: block states by position, spawned entities and a random.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

public class class_1937 {
    private static final class_2680 AIR = new class_2248("air").method_9564();
    private final MinecraftServer server;
    /**
     * Only positions set through method_8501 hold a block, and any other position reads as air,
     * whereas Minecraft's world holds generated terrain.
     */
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final class_5455 registries = new class_5455();
    public final List<class_1297> entities = new ArrayList<>();
    public final class_5819 random = new class_5819();

    public class_1937(MinecraftServer server) {
        this.server = server;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
        System.out.println("[world] set " + state + " at " + pos);
        return true;
    }

    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        System.out.println("[world] spawned " + entity);
        return true;
    }

    public class_5819 method_8409() {
        return random;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public boolean method_8608() {
        return false;
    }

    public class_5455 method_30349() {
        return registries;
    }
}
