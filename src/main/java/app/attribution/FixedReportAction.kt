package app.attribution

import app.filelog.LogHelper
import campaign.CampaignRegistry

object FixedReportAction : (Int) -> Unit {
    override fun invoke(value: Int) {
        LogHelper.log("InstallCampaign-Reporter", "execute FixedReport")
        // Registered sources are checked for a timeout before every handler receives
        // reportCachedCampaign(false).
        CampaignRegistry.checkQueryTimeouts()
        CampaignDispatcher.handlers.value.forEach { it.reportCachedCampaign(false) }
    }
}
