package storage

import java.util.concurrent.ConcurrentHashMap

/**
 * The SDK's settings held in memory for the life of the process (ids, flags, server_host ...).
 */
object AttrStorage {
    val memoryCache: Lazy<ConcurrentHashMap<String, Any>> = lazy { ConcurrentHashMap<String, Any>() }

    /** A null value removes the key. */
    fun put(key: String, value: Any?) {
        if (value == null) memoryCache.value.remove(key) else memoryCache.value[key] = value
    }

    fun getString(key: String, default: String): String = memoryCache.value[key] as? String ?: default

    fun getBoolean(key: String, default: Boolean): Boolean = memoryCache.value[key] as? Boolean ?: default

    fun getLong(key: String): Long = (memoryCache.value[key] as? Number)?.toLong() ?: 0L
}
