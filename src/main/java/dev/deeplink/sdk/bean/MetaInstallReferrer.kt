package dev.deeplink.sdk.bean

/**
 * One Meta install referrer row: is_ct, actual_timestamp and install_referrer of the provider.
 */
data class MetaInstallReferrer(
    val isCT: Int,
    val actualTimestamp: Long,
    val installReferrer: String
)
