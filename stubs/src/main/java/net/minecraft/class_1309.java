// Stand-in for Minecraft's LivingEntity, not the real game: health, hands, boots and status effects.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    public float health = 20;
    public class_1799 mainHand = class_1799.EMPTY;
    public class_1799 offHand = class_1799.EMPTY;
    public class_1799 feet = class_1799.EMPTY;
    public final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();

    public class_1309(String name, class_1937 world) {
        super(name, world);
    }

    public float method_6032() {
        return health;
    }

    @Override
    public boolean method_5805() {
        return health > 0;
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_6079() {
        return offHand;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.MAIN_HAND ? mainHand : offHand;
    }

    public class_1799 method_6118(class_1304 slot) {
        // Any slot gives the boots here, whereas the game returns the item in that slot.
        return feet;
    }

    public boolean method_6059(class_6880<class_1291> effect) {
        return effects.containsKey(effect);
    }

    public class_1293 method_6112(class_6880<class_1291> effect) {
        return effects.get(effect);
    }

    public boolean method_6016(class_6880<class_1291> effect) {
        return effects.remove(effect) != null;
    }

    /** Adds the effect, or upgrades one already there to a higher level or a longer time at the same level. */
    public boolean method_6092(class_1293 effect) {
        class_1293 old = effects.get(effect.type);
        if (old != null && (effect.amplifier < old.amplifier
                || effect.amplifier == old.amplifier && effect.duration <= old.duration)) {
            return false;
        }
        effects.put(effect.type, effect);
        if (old == null || effect.amplifier > old.amplifier) {
            show("effect", effect);
        }
        return true;
    }

    /** One game tick: each effect counts down and is removed when it runs out. */
    public void tickEffects() {
        effects.values().removeIf(effect -> --effect.duration <= 0);
    }
}
