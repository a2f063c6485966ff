package app.cache

import android.graphics.Bitmap

/**
 * Cached bitmap together with its extra string pairs.
 */
data class CacheValue(val bitmap: Bitmap, val extras: Map<String, String>) {

    /**
     * Prints as Value(...); equality compares both bitmap and extras.
     */
    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
