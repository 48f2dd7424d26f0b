/*
 * Groups clipboard text, install referrer data and install source with the common request fields.
 */
package dev.deeplink.sdk.bean.core

data class AppRequestInfo(
    var clipboard: String,
    var installReferrerSource: String,
    var installReferrer: String,
    val conversionDataRoCommon: CommonRequestInfo,
    var installSource: String
)
