// Stand-in for Minecraft's EnchantmentHelper, not the real game.
package net.minecraft;

import java.util.Map;
import java.util.function.Consumer;

public class class_1890 {
    public static class_9304 method_57531(class_1799 stack, Consumer<class_9304.class_9305> applier) {
        class_9304.class_9305 builder = new class_9304.class_9305(method_57532(stack));
        applier.accept(builder);
        class_9304 enchantments = new class_9304(builder.levels);
        // Enchanted books also go under ENCHANTMENTS here, unlike the game's stored-enchantments
        // component.
        stack.method_57379(class_9334.ENCHANTMENTS, enchantments);
        return enchantments;
    }

    public static class_9304 method_57532(class_1799 stack) {
        class_9304 enchantments = stack.method_57824(class_9334.ENCHANTMENTS);
        return enchantments != null ? enchantments : new class_9304(Map.of());
    }
}
