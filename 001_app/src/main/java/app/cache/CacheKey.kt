package app.cache

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Cache key made of a key string and extra string pairs.
 */
@Parcelize
data class CacheKey @JvmOverloads constructor(val key: String, val extras: Map<String, String> = emptyMap()) : Parcelable {

    /**
     * Prints as Key(...); data class equality still compares key and extras.
     */
    override fun toString(): String = "Key(key=$key, extras=$extras)"
}
