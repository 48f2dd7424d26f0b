/*
 * Looks a host up in memory first and, on a miss, loads the whole stored list into memory. put
 * updates memory and the host list, then rewrites the stored list on the executor. The lateinit
 * suppliers must be set before get or put is called.
 */
package dnscache

import android.content.SharedPreferences
import app.flow.JsonHelper
import dev.deeplink.httpdns.DNSInfo
import dev.deeplink.httpdns.config.HttpDNSConfig
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService

/** HTTP DNS answers in memory, mirrored as one JSON list under the preferences key "DnsCacheInfo". */
class DnsCache {
    lateinit var config: HttpDNSConfig
    lateinit var cacheSupplier: Lazy<ConcurrentHashMap<String, DNSInfo>>
    lateinit var executorSupplier: Lazy<ExecutorService>
    lateinit var hostListSupplier: Lazy<CopyOnWriteArrayList<String>>
    var prefs: SharedPreferences? = null

    val memoryCache: Lazy<ConcurrentHashMap<String, DNSInfo>> get() = cacheSupplier
    val hostList: Lazy<CopyOnWriteArrayList<String>> get() = hostListSupplier

    /** The answer for host, from memory or else from the preferences (expired ones included). */
    fun get(host: String): DNSInfo? {
        memoryCache.value[host]?.let { return it }
        // A null prefs or a missing key gives an empty string, and so a null result.
        val stored = prefs?.getString("DnsCacheInfo", "").orEmpty()
        if (stored.isEmpty()) return null
        // Stored entries overwrite memory entries for the same host before the lookup is tried
        // again.
        JsonHelper.jsonUtil.value.listFromJson(stored, DNSInfo::class.java)?.forEach { memoryCache.value[it.host] = it }
        return memoryCache.value[host]
    }

    fun put(info: DNSInfo) {
        memoryCache.value[info.host] = info
        if (!hostList.value.contains(info.host)) hostList.value.add(info.host)
        // The whole map is written, not just this entry; a null JSON result skips the write.
        val json = JsonHelper.toJson(memoryCache.value.values.toList()) ?: return
        executorSupplier.value.execute { prefs?.edit()?.putString("DnsCacheInfo", json)?.apply() }
    }
}
