package app.httpdns

import dev.deeplink.httpdns.DNSInfoCallback
import dns.DnsLogger

/** Kind 0: resolve one host (hosts) and call back. Kind 10: prefetch every host of the list (hosts) into the cache. */
class TaskRunnable(
    private val callback: DNSInfoCallback?,
    private val resolver: HttpDnsResolver,
    private val hosts: Any,
    private val kind: Int
) : Runnable {
    override fun run() {
        val list = if (kind == 10) (hosts as List<*>).map { it as String } else listOf(hosts as String)
        for (host in list) {
            try {
                val info = resolver.resolve(host)
                DnsLogger.log("DNSInfoProvider", "resolved host:$host info:$info")
                callback?.onSuccess(info)
            } catch (e: Exception) {
                DnsLogger.log("DNSInfoProvider", "resolve failed host:$host ${e.message}")
                callback?.onFailed(e.message ?: "resolve failed")
            }
        }
    }
}
