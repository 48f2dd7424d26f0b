/*
 * Carries install referrer details plus shared common request info.
 */
package dev.deeplink.sdk.bean.core

data class IRRequestInfo(
    var installReferrerSource: String,
    var installReferrer: String,
    var ct: Int,
    val conversionDataRoCommon: CommonRequestInfo,
    var installSource: String
)
