/*
 * Keeps attribution values in a process-wide memory map, backed by one persistent cache picked at
 * init. Each put writes the memory map and then the fallback if one is set. Each get returns the
 * memory value when present, otherwise asks the fallback and finally uses a default. Before init
 * succeeds, fallback is null and values live only in memory.
 */
package app.cache

import android.content.Context
import app.filelog.LogHelper
import dev.deeplink.sdk.bean.core.EventParams

object KVCache : AttributionCache{
    val instance: KVCache get() = this


    /**
     * Null until init picks a backing cache; it is set under lock but read without it by the put
     * and get methods.
     */
    private var fallback: AttributionCache? = null
    private val lock = Object()
    /**
     * Tried in this order by init: mode 0 (MMKV) first, mode 1 (SharedPreferences) second.
     */
    private val caches: MutableList<AttributionCache> = mutableListOf(
        PersistentCache(0),
        PersistentCache(1)
    )
    /**
     * Built on first access by MemoryCacheFactory through Kotlin's default synchronized lazy.
     */
    private val memoryCache by lazy(MemoryCacheFactory)
    override fun putEventList(list: List<EventParams>?) {
        memoryCache.put("event_list", list)
        fallback?.putEventList(list)
    }

    override fun getEventList(): List<EventParams>? {
        // The safe cast turns a non-list value under this key into null, so the fallback is asked
        // instead.
        val memoryValue = memoryCache.getWithDefault("event_list",null) as? List<EventParams>?
        if (null != memoryValue) {
            return memoryValue
        }
        return fallback?.getEventList()
    }

    override fun putBoolean(key: String, boolean: Boolean?) {
        memoryCache.put(key,boolean)
        fallback?.putBoolean(key,boolean)
    }

    override fun getBoolean(key: String, default: Boolean?): Boolean? {
        val memoryValue = memoryCache.getWithDefault(key,null) as Boolean?
        if (null != memoryValue){
            return memoryValue
        }
        return fallback?.getBoolean(key,default)?: default
    }

    override fun getName(): String {
        return "KVCache"
    }

    /**
     * Returns true only on the call that sets fallback; later calls skip the loop and return
     * false, as does a run where every cache fails.
     */
    override fun init(context: Context): Boolean {
        synchronized(lock){
            if (fallback == null){
                // the first backing cache that initialises becomes the fallback
                caches.forEach {
                    if (it.init(context)){
                        LogHelper.log(getName(), "init ${it.getName()}")
                        fallback = it
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun putObject(key: String, any: Any?) {
        // Memory holds the raw object while the fallback stores JSON, so reads in this process
        // return it without parsing.
        memoryCache.put(key, any)
        fallback?.putObject(key,any)
    }

    override fun getObject(key: String, clazz: Class<*>): Any? {
        val memoryValue = memoryCache.getWithDefault(key,null)
        if (null != memoryValue) {
            return memoryValue
        }
        return fallback?.getObject(key, clazz)
    }


    override fun putInt(key: String, int: Int) {
        memoryCache.put(key,int)
        fallback?.putInt(key,int)
    }

    override fun getInt(key: String, default: Int): Int {
        // Int.MAX_VALUE means absent here, so a stored Int.MAX_VALUE is read from the fallback.
        // Example: with nothing stored and no fallback, getInt(k, 5) returns 5.
        val memoryValue = memoryCache.getInt(key,Int.MAX_VALUE)
        if (Int.MAX_VALUE != memoryValue){
            return memoryValue
        }
        return fallback?.getInt(key,default)?: default
    }

    override fun putString(key: String, string: String?) {
        memoryCache.put(key, string)
        fallback?.putString(key,string)
    }

    override fun getString(key: String, default: String?): String {
        // Falls through memory, fallback, default, then "", so getString(k, null) with nothing
        // stored returns "".
        return memoryCache.getWithDefault(key,null) as String?
            ?: return fallback?.getString(key, default) ?: default ?: ""
    }

    override fun setInstallTime(install: Long) {
        memoryCache.put("install_time", install)
        fallback?.setInstallTime(install)
    }

    override fun getInstallTime(): Long {
        // Long.MAX_VALUE means absent; with no fallback the result is 0L.
        val memoryValue = memoryCache.getInstallTime()
        if (Long.MAX_VALUE != memoryValue) {
            return memoryValue
        }
        return fallback?.getInstallTime() ?: 0L
    }
}
