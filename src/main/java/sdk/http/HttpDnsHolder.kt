package sdk.http

import app.network.NetworkUtil
import dev.deeplink.httpdns.DNSInfo
import dev.deeplink.httpdns.config.HttpDNSConfig
import dev.deeplink.sdk.config.AttrConfig
import dns.DnsInfoProvider
import dns.DnsNetworkListener
import storage.AttrStorage

/**
 * The HTTP DNS client, made on first use over a DnsInfoProvider asking the service that the setting
 * AttrStorage "http_dns_server" names; it follows network changes through NetworkUtil.
 */
object HttpDnsHolder {
    val instance = lazy { HttpDnsClient(DnsInfoProvider(AttrConfig.context, HttpDNSConfig(AttrStorage.getString("http_dns_server", "")))) }

    class HttpDnsClient(private val provider: DnsInfoProvider) {
        init {
            provider.networkListener = DnsNetworkListener(provider).also { NetworkUtil.listeners.add(it) }
        }

        fun getDNSInfoFromCache(host: String): DNSInfo? = provider.cache.get(host)?.takeIf { !it.isExpired }

        fun setPreResolveHosts(hosts: List<String>) = provider.prefetch(hosts)
    }
}
