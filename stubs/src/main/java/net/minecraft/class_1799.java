// Stand-in for Minecraft's ItemStack, not the real game: an item, a count and data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Components start empty, unlike the game, so a stack carries none of its item's default
 * components.
 */
public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(null, 0);
    private final class_1792 item;
    private final int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public boolean method_31574(class_1792 other) {
        return item == other;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    public boolean method_57826(class_9331<?> type) {
        return components.containsKey(type);
    }

    @Override
    public String toString() {
        Object enchantments = components.get(class_9334.ENCHANTMENTS);
        return item + " x" + count + (enchantments == null ? "" : " " + enchantments);
    }
}
