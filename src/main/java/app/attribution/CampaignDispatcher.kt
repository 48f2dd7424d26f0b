/*
 * Routes campaign data to the handler whose campaignType matches, using a handler list that
 * CampaignHandlersFactory builds once on first access and that dispatch and findHandler then
 * share.
 */
package app.attribution

import dev.deeplink.sdk.campaign.CampaignType
import handlers.ReEngagementCampaignReporter
import kotlinx.coroutines.Job

object CampaignDispatcher {
    @JvmField
    var fixedReportJob: Job? = null

    @JvmField
    val handlers = lazy(CampaignHandlersFactory)

    /** The reporters that send the client IPs (ClientIpDetector sets them). */
    @JvmStatic
    val ipConsumers: List<ReEngagementCampaignReporter>
        get() = SecondaryIpRegistry.ipConsumers

    @JvmStatic
    fun dispatch(campaignType: CampaignType, params: HashMap<String, Any>, isRetry: Boolean) {
        findHandler(campaignType)?.onCampaignData(params, isRetry)
    }

    @JvmStatic
    fun findHandler(type: CampaignType): CampaignAttribution? {
        // Returns the first match in list order; dispatch does nothing when none matches.
        for (h in handlers.value) {
            if (h.campaignType == type) return h
        }
        return null
    }
}
