package dev.deeplink.httpdns

/** A resolved host: its addresses and when they stop being fresh. */
data class DNSInfo(
    val host: String,
    val ipv4s: List<String>?,
    val ipv6s: List<String>?,
    val expireAt: Long
) {
    val isExpired: Boolean get() = System.currentTimeMillis() >= expireAt
}
