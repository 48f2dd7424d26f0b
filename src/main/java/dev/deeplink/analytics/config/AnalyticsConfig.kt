/*
 * Holds the analytics settings that the Builder fixes at build time. cryptKey is the only field
 * that can change afterwards, through updateCryptKey, and it is volatile so other threads see the
 * new key.
 */
package dev.deeplink.analytics.config

/**
 * Settings given to Analytics.setup. Only the crypt key can change after setup.
 */
class AnalyticsConfig private constructor(builder: Builder) {
    val accountId: String = builder.accountId
    val devToken: String = builder.devToken
    @Volatile
    var cryptKey: String = builder.cryptKey
        private set
    val minReportInterval: Long = builder.minReportInterval
    val maxReportNumEachTime: Int = builder.maxReportNumEachTime
    val debugMode: Boolean = builder.debugMode

    fun updateCryptKey(cryptKey: String) {
        this.cryptKey = cryptKey
    }

    /**
     * The text leaves out devToken and cryptKey and shows only the account id and the report
     * settings.
     */
    override fun toString(): String =
        "AnalyticsConfig(accountId=$accountId, minReportInterval=$minReportInterval, " +
            "maxReportNumEachTime=$maxReportNumEachTime, debugMode=$debugMode)"

    class Builder {
        var accountId = ""
        var devToken = ""
        var cryptKey = ""
        /**
         * The defaults are a report every 10000 ms and at most 50 events per package, the same
         * fallbacks DefaultDataService uses when no config is set.
         */
        var minReportInterval = 10000L
        var maxReportNumEachTime = 50
        var debugMode = false

        fun setAccountId(accountId: String) = apply { this.accountId = accountId }
        fun setDevToken(devToken: String) = apply { this.devToken = devToken }
        fun setCryptKey(cryptKey: String) = apply { this.cryptKey = cryptKey }
        fun setMinReportInterval(minReportInterval: Long) = apply { this.minReportInterval = minReportInterval }
        fun setMaxReportNumEachTime(maxReportNumEachTime: Int) = apply { this.maxReportNumEachTime = maxReportNumEachTime }
        fun setDebugMode(debugMode: Boolean) = apply { this.debugMode = debugMode }
        fun build() = AnalyticsConfig(this)
    }
}
