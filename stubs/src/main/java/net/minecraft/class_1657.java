// Stand-in for Minecraft's PlayerEntity, not the real game: prints what the player would see.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_1657 extends class_1309 {
    public final class_1661 inventory = new class_1661();
    public final class_1723 field_7498 = new class_1723();
    public class_1703 field_7512 = field_7498;

    public class_1657(class_1937 world, String name) {
        super(name, world);
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void show(String kind, Object what) {
        System.out.println(name + " [" + kind + "] " + (what instanceof class_2561 text ? text.getString() : what));
    }

    public class_1661 method_31548() {
        return inventory;
    }

    /**
     * Puts the whole stack in the first EMPTY slot and never merges it into a matching stack, as
     * Minecraft's inventory does.
     */
    public boolean method_7270(class_1799 stack) {
        int slot = inventory.field_7547.indexOf(class_1799.EMPTY);
        if (slot < 0) {
            return false;
        }
        inventory.field_7547.set(slot, stack);
        show("item", stack);
        return true;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        show(overlay ? "action bar" : "chat", message);
    }

    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
    }
}
