/*
 * Saves the re-engagement deeplink info first, then sends it only when neither a device id nor an
 * account id is awaited and no report is running, unless the call is a retry. The report runs as a
 * task that tells the campaign listener it has started, builds the request and sends it. The
 * second lambda passed to TaskScheduler.launch resets the reporting flag.
 */
package handlers

import app.attribution.CampaignAttribution
import app.filelog.LogHelper
import app.flow.TaskScheduler
import app.install.adapter.MultiCallbackAdapter
import attr.AttrCache
import dev.deeplink.sdk.AttrSdk
import dev.deeplink.sdk.campaign.CampaignType
import record.CampaignSaver
import sdk.http.HttpRequest
import storage.AttrStorage

/**
 * The re-engagement reporter: AttrSdk.trackAppReEngagement hands it the deeplink info, which is
 * sent with the client IPs; a matched answer replaces the attribution.
 */
class ReEngagementCampaignReporter : CampaignAttribution() {
    /**
     * Read inside the launched task; a null value is sent as an empty list.
     */
    @Volatile
    var clientIps: List<String>? = null
    /**
     * Both wait flags are recomputed on each onCampaignData call and read back by the waitsFor
     * overrides.
     */
    var isWaitingForDeviceId = false
    var isWaitingForAccountId = false

    override val logTag: String
        get() = "ReEngagementCampaign-Reporter"

    override val campaignType: CampaignType
        get() = CampaignType.RE_ENGAGEMENT

    override fun waitsForAccountId(): Boolean = isWaitingForAccountId

    override fun waitsForDeviceId(): Boolean = isWaitingForDeviceId

    /**
     * Does nothing here; reports start from onCampaignData.
     */
    override fun startReport() {}

    override fun reportCachedCampaign(isRetry: Boolean) {
        val info = AttrCache.getCampaignInfo(campaignType.value)
        // An empty cached value sends nothing.
        if (info.isNotEmpty()) onCampaignData(hashMapOf("deeplink_info" to info), isRetry)
    }

    override fun onCampaignData(data: HashMap<String, Any>, isRetry: Boolean) {
        // Data whose deeplink_info is missing or not a String is ignored.
        val info = data["deeplink_info"] as? String ?: return
        CampaignSaver.saveCampaign(campaignType, info)
        isWaitingForDeviceId = CampaignAttribution.isWaitingForDeviceId()
        // Waiting for the device id takes precedence: account id waiting is set only when the
        // device id is not awaited.
        isWaitingForAccountId = !isWaitingForDeviceId && CampaignAttribution.isWaitingForAccountId()
        if (isWaitingForDeviceId || isWaitingForAccountId) {
            LogHelper.log(logTag, "report failed -> wait for device id or user code")
            return
        }
        // A retry may run while reporting is set; a fresh call may not.
        if (reporting && !isRetry) {
            LogHelper.log(logTag, "report failed -> in reporting")
            return
        }
        reporting = true
        reportJob = TaskScheduler.launch(logTag, {
            AttrSdk.getCampaignListener()?.onReportStart(campaignType)
            val timestamp = System.currentTimeMillis()
            val request = hashMapOf(
                "deeplinkInfo" to info,
                "clientIps" to (clientIps ?: emptyList()),
                "conversionDataRoCommon" to buildRequestInfo("reEngagement", timestamp, isRetry),
                "installSource" to AttrStorage.getString("package_source", "")
            )
            HttpRequest("ReEngagementReport", timestamp, request, MultiCallbackAdapter(this@ReEngagementCampaignReporter, 17)).send()
        }, { reporting = false })
    }
}
