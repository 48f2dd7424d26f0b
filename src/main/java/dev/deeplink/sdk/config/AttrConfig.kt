package dev.deeplink.sdk.config

import android.content.Context

/** The SDK's configuration, set by AttrSdk.init. */
object AttrConfig {
    lateinit var context: Context
    var accountId: String = ""
    var devToken: String = ""
    var thirdPartyConfig: ThirdPartyConfig? = null
    /** Level 1 lines reach the logger only after logEnabled. */
    var logConfig: LoggerConfig = LoggerConfig(4)
}
