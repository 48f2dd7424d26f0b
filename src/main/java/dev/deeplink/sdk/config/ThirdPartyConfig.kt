package dev.deeplink.sdk.config

/** Keys of the third-party sources the SDK can read campaigns from. */
class ThirdPartyConfig {
    var metaAppId: String? = null
    var appsFlyerDevKey: String? = null
    var autoInitAppsFlyer: Boolean = true
}
