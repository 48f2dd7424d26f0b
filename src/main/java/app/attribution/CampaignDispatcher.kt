package app.attribution

import dev.deeplink.sdk.campaign.CampaignType
import kotlinx.coroutines.Job

object CampaignDispatcher {
    @JvmField
    var pendingJob: Job? = null

    @JvmField
    val handlers = lazy(CampaignHandlersFactory)

    @JvmStatic
    fun dispatch(campaignType: CampaignType, params: HashMap<String, Any>, ensureLoaded: Boolean) {
        // Unmatched types are dropped.
        findHandler(campaignType)?.onCampaignData(params, ensureLoaded)
    }

    @JvmStatic
    fun findHandler(type: CampaignType): CampaignAttribution? {
        for (h in handlers.value) {
            if (h.getCampaignType() == type) return h
        }
        return null
    }
}
