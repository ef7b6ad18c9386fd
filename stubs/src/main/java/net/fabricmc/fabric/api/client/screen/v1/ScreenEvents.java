// Stand-in for Fabric API's ScreenEvents, not the real Fabric.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = new Event<>(listeners -> (client, screen, width, height) ->
            listeners.forEach(listener -> listener.afterInit(client, screen, width, height)));
    /**
     * Screens are kept in this map for good, whereas Fabric keeps this event on each screen.
     */
    private static final Map<class_437, Event<Remove>> REMOVE = new HashMap<>();

    /** The event fired when that screen closes. */
    public static Event<Remove> remove(class_437 screen) {
        return REMOVE.computeIfAbsent(screen, s -> new Event<>(listeners -> closed ->
                listeners.forEach(listener -> listener.onRemove(closed))));
    }

    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }

    public interface Remove {
        void onRemove(class_437 screen);
    }
}
