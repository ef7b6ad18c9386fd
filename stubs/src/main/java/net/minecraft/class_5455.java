// Stand-in for Minecraft's DynamicRegistryManager, not the real game: the vanilla enchantments the mod asks for.
package net.minecraft;

import java.util.Map;

public class class_5455 {
    private final Map<class_5321<?>, class_2378<?>> registries = Map.of(class_7924.field_41265,
            new class_2378<>(class_1887::new, "protection", "feather_falling", "thorns", "respiration",
                    "sharpness", "knockback", "fire_aspect", "looting", "efficiency", "silk_touch", "unbreaking",
                    "fortune", "power", "flame", "infinity", "loyalty", "impaling", "riptide", "quick_charge",
                    "piercing", "mending"));

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        // Any other key gives null here, whereas Minecraft throws for a registry it lacks.
        return (class_2378<E>) registries.get(key);
    }
}
