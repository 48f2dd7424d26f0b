package app.attribution

import handlers.ReEngagementCampaignReporter

/** The re-engagement reporters (DefaultHandlersFactory); they also take the client IPs. */
object SecondaryIpRegistry {
    @JvmStatic
    val registrants: MutableList<ReEngagementCampaignReporter> by lazy(DefaultHandlersFactory)

    @JvmStatic
    val ipConsumers: List<ReEngagementCampaignReporter>
        get() = registrants
}
