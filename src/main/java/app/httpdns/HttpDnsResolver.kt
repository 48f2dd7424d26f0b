package app.httpdns

import android.content.Context
import dev.deeplink.httpdns.DNSInfo
import dns.DnsInfoProvider
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Asks the HTTP DNS service of the provider's config for a host: GET "<serverUrl>?host=<host>" answers
 * {"host", "ipv4": [...], "ipv6": [...], "ttl": seconds}. Answers go into the provider's cache.
 */
class HttpDnsResolver(private val provider: DnsInfoProvider) {
    val threadPool: Lazy<ExecutorService> = lazy { Executors.newFixedThreadPool(2) }
    private val client = OkHttpClient.Builder().callTimeout(provider.config.timeoutMillis, TimeUnit.MILLISECONDS).build()

    init {
        provider.cache.prefs = provider.context.getSharedPreferences("HttpDnsCache", Context.MODE_PRIVATE)
    }

    /** Throws when the service is not set, fails or has no address for host. */
    fun resolve(host: String): DNSInfo {
        val url = provider.config.serverUrl.toHttpUrl().newBuilder().addQueryParameter("host", host).build()
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            check(response.isSuccessful) { "httpdns ${response.code}" }
            val json = JSONObject(response.body!!.string())
            fun list(key: String) = json.optJSONArray(key)?.let { a -> List(a.length()) { a.getString(it) } } ?: emptyList()
            val v4 = list("ipv4")
            val v6 = list("ipv6")
            check(v4.isNotEmpty() || v6.isNotEmpty()) { "no address for $host" }
            val ttl = json.optLong("ttl", provider.config.ttlMillis / 1000) * 1000
            return DNSInfo(host, v4, v6, System.currentTimeMillis() + ttl).also { provider.cache.put(it) }
        }
    }
}
