package app.collect;

import app.marker.ListMarker;

import java.util.AbstractList;
import java.util.List;

/**
 * Base class for implementations of [MutableList]
 * that allows implementations to inherit consistent behavior between lists.
 */
public abstract class AbstractRemovableList extends AbstractList implements List, ListMarker {
    public AbstractRemovableList() {}

    /**
     * Removes the element by given [index] from the list.
     */
    public abstract Object removeAt(int index);

    /**
     * Returns produced size for this collection.
     *
     * [size] property will delegate to this method
     * by default implementation.
     */
    public abstract int getSize();

    @Override
    public final Object remove(int index) {
        // Final, so removal by index always goes through removeAt.
        return removeAt(index);
    }

    @Override
    public final int size() {
        // size() always comes from getSize, and AbstractList's isEmpty and iteration bounds rely
        // on it.
        return getSize();
    }

    /** Same as the no-argument constructor; the argument is ignored. */
    public AbstractRemovableList(int i) {}
}
