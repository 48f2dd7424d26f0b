package app.attribution

import handlers.ReEngagementCampaignReporter

object DefaultHandlersFactory : () -> MutableList<ReEngagementCampaignReporter> {
    /**
     * Each call returns a new mutable list holding one ReEngagementCampaignReporter.
     */
    override fun invoke(): MutableList<ReEngagementCampaignReporter> = mutableListOf(
        ReEngagementCampaignReporter()
    )
}
