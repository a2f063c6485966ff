/*
 * Process-wide caches of byte arrays and Integers, keyed by string, in two static
 * insertion-ordered maps. Every accessor is synchronized on the MemoryCache object it is called
 * on.
 */
package dev.talbera.atvtoolsserver;

import java.util.LinkedHashMap;

public final class MemoryCache {
    public static final MemoryCache instance;
    public static final LinkedHashMap byteCache;
    public static final LinkedHashMap intCache;

    static {
        instance = new MemoryCache();
        byteCache = new LinkedHashMap();
        intCache = new LinkedHashMap();
    }

    public final synchronized byte[] getBytes(String key) {
        byte[] cachedB;
        // A null key or a missing key both return null without touching the map.
        if (key != null && byteCache.containsKey(key)) {
            cachedB = (byte[]) byteCache.get(key);
        } else {
            cachedB = null;
        }
        return cachedB;
    }

    public final synchronized Integer getInt(String key) {
        // LinkedHashMap accepts a null key, so getInt(null) returns null unless something was
        // stored under null.
        return (Integer) intCache.get(key);
    }

    public final synchronized void putBytes(String key, byte[] value) {
        byteCache.put(key, value);
    }

    /**
     * Takes the value before the key, the reverse of putBytes; storing under an existing key
     * replaces the old value.
     */
    public final synchronized void putInt(int value, String key) {
        intCache.put(key, Integer.valueOf(value));
    }
}
