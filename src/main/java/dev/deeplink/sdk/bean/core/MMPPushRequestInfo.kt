/*
 * Pairs a partner code with an mmpUid and common request info.
 */
package dev.deeplink.sdk.bean.core

data class MMPPushRequestInfo(
    val partnerCode: String,
    val mmpUid: String,
    val conversionDataRoCommon: CommonRequestInfo
) {
    companion object {
        const val PARTNER_CODE_AF = "af"
    }
}
