package app.collect;

import app.marker.SetMarker;

import java.util.AbstractSet;
import java.util.Set;

/**
 * Base class for implementations of [MutableSet].
 * Size property will be computed by given handler.
 */
public abstract class AbstractSizedSet extends AbstractSet implements Set, SetMarker {

    /**
     * Returns new collection size.
     *
     * [size] property will delegate to this method
     * by default implementation.
     */
    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}
