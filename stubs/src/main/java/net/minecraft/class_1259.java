// Stand-in for Minecraft's BossBar, not the real game: a name, a percent, a colour and a style.
package net.minecraft;

public class class_1259 {
    public class_2561 name;
    public class_1260 color;
    public final class_1261 style;
    public float percent = 1;

    public class_1259(class_2561 name, class_1260 color, class_1261 style) {
        this.name = name;
        this.color = color;
        this.style = style;
    }

    public void method_5408(float percent) {
        this.percent = percent;
    }

    public void method_5413(class_2561 name) {
        this.name = name;
    }

    public void method_5416(class_1260 color) {
        this.color = color;
    }

    @Override
    public String toString() {
        // Minecraft's BossBar has no such toString; here 0.5 prints as 50.0% between name and
        // colour.
        return name.getString() + " | " + String.format("%.1f%% ", percent * 100) + color;
    }

    public enum class_1260 {
        field_5782("yellow"), field_5784("red"), field_5785("green");

        private final String colorName;

        class_1260(String colorName) {
            this.colorName = colorName;
        }

        @Override
        public String toString() {
            return colorName;
        }
    }

    public enum class_1261 {
        field_5795
    }
}
