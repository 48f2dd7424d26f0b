package dev.deeplink.httpdns.config

/** The HTTP DNS settings: the service URL (asked as "<url>?host=<name>"), answer lifetime, timeout, refresh on a network change. */
class HttpDNSConfig(
    var serverUrl: String = "",
    var ttlMillis: Long = 600_000L,
    var timeoutMillis: Long = 5_000L,
    var refreshAfterNetworkChanged: Boolean = true
)
