// Stand-in for Minecraft's RegistryEntry, not the real game.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    boolean method_40226(class_2960 id);

    class class_6883<T> implements class_6880<T> {
        private final class_2960 id;
        private final T value;

        public class_6883(class_2960 id, T value) {
            this.id = id;
            this.value = value;
        }

        @Override
        public T comp_349() {
            return value;
        }

        @Override
        public boolean method_40226(class_2960 other) {
            return id.equals(other);
        }

        @Override
        public String toString() {
            return id.path();
        }
    }
}
