/*
 * Hears a campaign type's query outcome, with its retry count and elapsed millis, then the
 * report's start, its result JSON or a failure message.
 */
package dev.deeplink.sdk.campaign

import org.json.JSONObject

interface OnCampaignListener {
    fun onQuerySuccess(campaignType: CampaignType, retryCount: Int, elapsedMillis: Long)
    fun onQueryFailed(campaignType: CampaignType, errMsg: String)
    fun onReportStart(campaignType: CampaignType)
    fun onReportSuccess(campaignType: CampaignType, result: JSONObject)
    fun onReportFailed(campaignType: CampaignType, errMsg: String)
}
