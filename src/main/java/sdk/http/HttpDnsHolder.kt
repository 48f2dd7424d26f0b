package sdk.http

import dev.deeplink.httpdns.DNSInfo
import java.net.Inet4Address
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/** The HTTP DNS client, made on first use: hosts resolved ahead of time and kept for 10 minutes. */
object HttpDnsHolder {
    val instance = lazy { HttpDnsClient() }

    class HttpDnsClient {
        private val cache = ConcurrentHashMap<String, DNSInfo>()
        private val executor by lazy { Executors.newSingleThreadExecutor() }

        fun getDNSInfoFromCache(host: String): DNSInfo? = cache[host]?.takeIf { !it.isExpired }

        fun setPreResolveHosts(hosts: List<String>) {
            hosts.forEach { host ->
                executor.execute {
                    try {
                        val all = InetAddress.getAllByName(host)
                        val v4 = all.filterIsInstance<Inet4Address>().map { it.hostAddress }
                        val v6 = all.filter { it !is Inet4Address }.map { it.hostAddress }
                        cache[host] = DNSInfo(host, v4, v6, System.currentTimeMillis() + 600_000L)
                    } catch (_: Exception) {
                    }
                }
            }
        }
    }
}
