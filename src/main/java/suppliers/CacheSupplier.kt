package suppliers

import dev.deeplink.httpdns.DNSInfo
import java.util.concurrent.ConcurrentHashMap

/** The DNS cache's memory layer. */
object CacheSupplier {
    val create: () -> ConcurrentHashMap<String, DNSInfo> = { ConcurrentHashMap() }
}
