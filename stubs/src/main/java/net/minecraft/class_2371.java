// Stand-in for Minecraft's DefaultedList, not the real game: a fixed-size list filled with a default.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> elements;

    public class_2371(int size, E fill) {
        elements = new ArrayList<>(Collections.nCopies(size, fill));
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public E set(int index, E element) {
        return elements.set(index, element);
    }

    @Override
    public int size() {
        return elements.size();
    }
}
