// Stand-in for Minecraft's WrittenBookContentComponent, not the real game.
package net.minecraft;

import java.util.List;

public record class_9302(class_9262<String> comp_2419, String author, int generation,
        List<class_9262<class_2561>> pages, boolean resolved) {
}
