package dev.deeplink.sdk.bean

/** The pre-install campaign set by AttrSdk.setPreInstall. */
data class PreInstallInfo(
    val campaignName: String,
    val utmSource: String
)
