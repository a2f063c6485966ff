package app.collect;

import app.marker.MapMarker;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Base class for implementations of map keys, entries, and values properties.
 * Properties will be computed by given handlers.
 */
public abstract class AbstractDelegatingMap extends AbstractMap implements Map, MapMarker {
    /**
     * Returns actual set of entries for this collection.
     *
     * [entrySet] property will delegate to this method
     * by default implementation.
     */
    public abstract Set getEntries();

    /**
     * Returns actual set of keys for this collection.
     *
     * [keys] property will delegate to this method
     * by default implementation.
     */
    public abstract Set getKeys();

    /**
     * Returns actual set of values for this collection.
     *
     * [values] property will delegate to this method
     * by default implementation.
     */
    public Collection<Object> getValues() {
        // super.values() reaches AbstractMap's implementation, not the final override below, so
        // there is no recursion. The result is a view over entrySet, which means over getEntries.
        return super.values();
    }

    /**
     * Returns actual size for this collection.
     *
     * [size] property will delegate to this method
     * by default implementation.
     */
    public abstract int getSize();

    /**
     * These final overrides route the standard Map views to the abstract getters, so subclasses
     * implement only the getters.
     */
    @Override
    public final Set<Map.Entry<Object, Object>> entrySet() {
        return getEntries();
    }

    @Override
    public final Set<Object> keySet() {
        return getKeys();
    }

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public final Collection<Object> values() {
        return getValues();
    }
}
