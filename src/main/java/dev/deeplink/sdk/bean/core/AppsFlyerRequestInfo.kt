/*
 * Pairs conversion data with optional install referrer fields, the install source and the common
 * request fields.
 */
package dev.deeplink.sdk.bean.core

data class AppsFlyerRequestInfo(
    val conversionData: String,
    var installReferrerSource: String?,
    var installReferrer: String?,
    val conversionDataRoCommon: CommonRequestInfo,
    var installSource: String
)
