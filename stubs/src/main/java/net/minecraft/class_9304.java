// Stand-in for Minecraft's ItemEnchantmentsComponent, not the real game: enchantments and their levels.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_9304 {
    private final Map<class_6880<class_1887>, Integer> levels;

    class_9304(Map<class_6880<class_1887>, Integer> levels) {
        this.levels = levels;
    }

    public Set<class_6880<class_1887>> method_57534() {
        return levels.keySet();
    }

    @Override
    public String toString() {
        return levels.toString();
    }

    public static class class_9305 {
        final Map<class_6880<class_1887>, Integer> levels;

        class_9305(class_9304 from) {
            levels = new LinkedHashMap<>(from.levels);
        }

        public void method_57550(class_6880<class_1887> enchantment, int level) {
            // Keeps levels of zero or less and levels above 255, which Minecraft skips or caps.
            levels.merge(enchantment, level, Math::max);
        }
    }
}
