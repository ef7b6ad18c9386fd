// Stand-in for Minecraft's StatusEffectInstance, not the real game.
package net.minecraft;

public class class_1293 {
    final class_6880<class_1291> type;
    int duration;
    final int amplifier;
    final boolean ambient;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier,
            boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        // showParticles and showIcon are dropped here, while Minecraft's StatusEffectInstance
        // stores both.
        this.ambient = ambient;
    }

    public int method_5584() {
        return duration;
    }

    public boolean method_5591() {
        return ambient;
    }

    @Override
    public String toString() {
        return type + " " + (amplifier + 1) + " for " + duration + " ticks";
    }
}
