// Stand-in for Minecraft's Entity, not the real game: an id, a UUID, a name, a position, a velocity and a few flags.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static int nextId = 1;
    private final int id = nextId++;
    protected UUID uuid = UUID.randomUUID();
    protected final class_1937 world;
    public String name;
    public double x;
    public double y;
    public double z;
    public class_243 velocity = new class_243(0, 0, 0);
    public boolean onGround = true;
    public boolean sprinting;
    public boolean glowing;
    public float field_6017;
    public int fireTicks;

    public class_1297(String name, class_1937 world) {
        this.name = name;
        this.world = world;
    }

    /** What a player sees; only players print it. */
    public void show(String kind, Object what) {
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_5819 method_59922() {
        return world.method_8409();
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_243 method_18798() {
        return velocity;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_1923 method_31476() {
        return new class_1923(method_24515());
    }

    public boolean method_24828() {
        return onGround;
    }

    public boolean method_5624() {
        return sprinting;
    }

    // The stand-in world has no water, rain or vehicles.
    public boolean method_5681() {
        return false;
    }

    public boolean method_5721() {
        return false;
    }

    public boolean method_5765() {
        return false;
    }

    public boolean method_5805() {
        return true;
    }

    /**
     * Only the position is stored here and yaw and pitch are ignored, whereas Minecraft's entity
     * also sets its rotation from them.
     */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5834(boolean glowing) {
        if (glowing != this.glowing) {
            show("glowing", glowing ? "on" : "off");
        }
        this.glowing = glowing;
    }

    public void method_20803(int ticks) {
        fireTicks = ticks;
    }

    /**
     * Here this only sets fireTicks to 160 and ignores both arguments, whereas a lightning strike
     * in Minecraft also damages the entity.
     */
    public void method_5800(class_3218 world, class_1538 lightning) {
        fireTicks = 160;
    }

    @Override
    public String toString() {
        return name + " at " + String.format("%.1f %.1f %.1f", x, y, z);
    }
}
