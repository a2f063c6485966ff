/*
 * Three shared CacheSpec presets that differ only in their first argument, all using 8 as the
 * second.
 */
package app.buffer;

import app.cache.CacheSpec;

/**
 * Standard buffer size configurations.
 */
public abstract class BufferSizes {
    public static final CacheSpec SMALL_BUFFER = new CacheSpec(4088, 8);
    public static final CacheSpec MEDIUM_BUFFER = new CacheSpec(16384, 8);
    public static final CacheSpec LARGE_BUFFER = new CacheSpec(65536, 8);
}
