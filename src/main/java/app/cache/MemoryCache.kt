/*
 * Keeps cached values in a thread-safe map keyed by string; reads return a caller default, or a
 * MAX_VALUE marker, when a key is absent.
 */
package app.cache

import java.util.concurrent.ConcurrentHashMap

class MemoryCache : KeyValueStore {

    val map = ConcurrentHashMap<String, Any>()
    fun getWithDefault(key: String, default: Number?): Any? {
        return map[key] ?: default
    }

    fun put(key: String, any: Any?) {
        // ConcurrentHashMap rejects null values, so a null write removes the key instead.
        if (any == null){
            map.remove(key)
        }else{
            map[key] = any
        }
    }

    // Int.MAX_VALUE marks a missing value
    override fun getInt(key: String, default: Int): Int {
        return getWithDefault(key,Int.MAX_VALUE)as Int? ?:Int.MAX_VALUE
    }

    // Long.MAX_VALUE marks a missing value
    override fun getInstallTime(): Long {
        return getWithDefault("install_time",Long.MAX_VALUE)as Long? ?:Long.MAX_VALUE
    }
}
