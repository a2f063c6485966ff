/*
 * A bounded cache whose behaviour on a miss, on removal and when sizing entries is chosen by the
 * constructor it was built with. On a miss, a config-loading instance reads a record for the app
 * id from the manager's database. It parses the record and applies it through the manager, then
 * returns that app id's entry from a copy of the manager's configCache. A bitmap instance weighs
 * each entry by its own size and writes each removed entry into the owner's secondary cache. All
 * other cases defer to BoundedCache.
 */
package app.cache

import app.dispatch3.CacheLock
import app.dispatch3.ComponentChecks
import app.dispatch3.ConfigManager
import app.dispatch3.ServiceContainer
import checks.ArgumentChecks
import com.google.android.gms.internal.measurement.P2_2
import factory.ViewModelFactoryBuilder
import jobs.ApksExtractionJob
import lru.BoundedCache

/**
 * Size-bounded cache with two uses, chosen by [kind]:
 * 0 holds bitmap entries and passes removed ones on to a secondary cache,
 * 1 loads configs by app id from the database on a cache miss.
 */
class EsConfigCache : BoundedCache {
    /**
     * Fixed at construction: 1 for the ConfigManager constructor and 0 for the ApksExtractionJob
     * one; create, onRemoved and sizeOf branch on it.
     */
    val kind: Int
    val owner: Any

    /**
     * The bound of 20 is measured with the base class's sizeOf, because sizeOf only overrides kind
     * 0.
     */
    constructor(c0: ConfigManager) : super(20) {
        kind = 1
        owner = c0
    }

    constructor(maxSize: Int, memoryCache: ApksExtractionJob) : super(maxSize) {
        kind = 0
        owner = memoryCache
    }

    /**
     * For kind 1 this returns null when the database has no record for the app id, and also when
     * configCache has no entry for it after the record is applied.
     */
    override fun create(key: Any): Any? {
        when (kind) {
            1 -> {
                val appId = key as String
                ArgumentChecks.checkString(appId)
                val manager = owner as ConfigManager
                manager.prepare()
                ArgumentChecks.checkString(appId)
                val database = manager.storage.database
                ComponentChecks.ensureReady(database)
                val record = database.getConfigRecord(appId)
                val config: P2_2?
                if (record == null) {
                    config = null
                } else {
                    val logger = (manager.services as ServiceContainer).logger
                    ServiceContainer.ensureInitialized(logger)
                    logger.verbose.log(appId, "Populate EES config from database on cache miss. appId")
                    // The lookup below reads configCache only after this applyConfig call has run
                    // for the same app id.
                    manager.applyConfig(appId, manager.parseConfig(appId, record.data as ByteArray))
                    val cache = manager.configCache
                    // Copy the cache entries under its lock, then look the app id up in the copy.
                    val snapshot = synchronized(cache.lock as CacheLock) {
                        val entries = (cache.store as ViewModelFactoryBuilder).map.entries
                        val copy = LinkedHashMap<Any?, Any?>(entries.size)
                        for (entry in (cache.store as ViewModelFactoryBuilder).map.entries) {
                            copy[entry.key] = entry.value
                        }
                        copy
                    }
                    // The lookup goes through the copy, so nothing here reads the store outside
                    // the lock.
                    config = snapshot[appId] as P2_2?
                }
                return config
            }
            else -> return super.create(key)
        }
    }

    /**
     * For kind 0 the removed entry's bitmap, extras and size go to the secondary cache under the
     * same CacheKey; newValue is not used.
     */
    override fun onRemoved(key: Any, oldValue: Any, newValue: Any?) {
        when (kind) {
            0 -> {
                val cacheKey = key as CacheKey
                val removed = oldValue as CacheEntry
                (owner as ApksExtractionJob).secondaryCache.set(cacheKey, removed.bitmap, removed.extras, removed.size)
            }
            else -> super.onRemoved(key, oldValue, newValue)
        }
    }

    /**
     * For kind 0 each entry weighs its stored size, so maxSize is in those units rather than an
     * entry count; for example, entries of size 40 and 50 add up to 90.
     */
    override fun sizeOf(key: Any, value: Any): Int {
        return when (kind) {
            0 -> (value as CacheEntry).size
            else -> super.sizeOf(key, value)
        }
    }
}
