/*
 * Resolves hostnames for OkHttp, first from the HTTP DNS cache when HttpDnsSwitch enables it and
 * the HttpDnsHolder instance is already initialized, otherwise through the system resolver. lookup
 * hands a cached DNSInfo to addressesFrom, which turns its IP strings into addresses with IPv4
 * first. The companion holds the shared client that HttpRequest reads.
 */
package sdk.http

import app.filelog.LogHelper
import dev.deeplink.httpdns.DNSInfo
import java.net.Inet4Address
import java.net.InetAddress
import okhttp3.Dns
import okhttp3.OkHttpClient

internal class HttpDnsResolver : Dns
{
    companion object {
        val lock = Any()
        // The shared client, built by AttrSdk.init before any HttpRequest is constructed.
        @Volatile
        var client: OkHttpClient? = null
    }
    override fun lookup(hostname: String): List<InetAddress> {
        val addresses: List<InetAddress>?
        if (HttpDnsSwitch.httpDnsEnabled) {
            val httpdns = HttpDnsHolder.instance
            // isInitialized is checked before value, so a lookup only reads the cache and never
            // sets up the holder itself.
            addresses = if (httpdns.isInitialized()) {
                val cached = httpdns.value.getDNSInfoFromCache(hostname)
                if (cached != null) {
                    addressesFrom(hostname, cached)
                } else {
                    null
                }
            } else {
                null
            }
        } else {
            addresses = null
        }
        // A null or empty result from the cache falls back to getAllByName, which throws
        // UnknownHostException when the system resolver cannot resolve the name.
        return if (addresses != null && addresses.isNotEmpty()) addresses else InetAddress.getAllByName(hostname).toList()
    }

    fun addressesFrom(host: String, dns: DNSInfo): List<InetAddress> {
        val addresses = ArrayList<InetAddress>()
        // The cached entry must name exactly this host; any mismatch leaves the list empty, which
        // makes lookup fall back.
        if(dns.host == host)
        {
            val ips = ArrayList<String>()
            if (dns.ipv4s != null && dns.ipv4s.isNotEmpty()) {
                for (ip in dns.ipv4s) {
                    ips.add(ip)
                }
            }
            if (dns.ipv6s != null && dns.ipv6s.isNotEmpty()) {
                for (ip in dns.ipv6s) {
                    ips.add(ip)
                }
            }
            for (ip in ips) {
                if(ip.isNotEmpty())
                {
                    // Bracketed IPv6 literals lose their brackets, so "[::1]" becomes "::1";
                    // strings that cannot be parsed are skipped silently.
                    val tmp = if(ip.startsWith("[") && ip.endsWith("]")) ip.substring(1, ip.length-1) else ip
                    try {
                        InetAddress.getByName(tmp)?.let { addresses.add(it) }
                    } catch (_: Exception) {
                    }
                }
            }
        }
        if(!addresses.isNullOrEmpty())
        {
            // The sort is stable, so [v6a, v4a, v6b, v4b] becomes [v4a, v4b, v6a, v6b].
            addresses.sortWith(compareBy { if (it is Inet4Address) 0 else 1 })
            LogHelper.log("HttpNDS", "host:$host addresses:$addresses")
            return addresses
        }
        return listOf<InetAddress>()
    }
}
