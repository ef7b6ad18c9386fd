// Stand-in for Minecraft's Registry, not the real game: entries by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

public class class_2378<T> {
    private final Map<class_2960, class_6880.class_6883<T>> entries = new HashMap<>();

    public class_2378(Supplier<T> factory, String... ids) {
        for (String id : ids) {
            class_2960 identifier = class_2960.method_60656(id);
            entries.put(identifier, new class_6880.class_6883<>(identifier, factory.get()));
        }
    }

    public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key) {
        // Matches only the key's value id, ignoring its registry id.
        return Optional.ofNullable(entries.get(key.value()));
    }
}
