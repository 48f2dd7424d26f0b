package app.attribution

import handlers.SecondaryIpAware

/** The re-engagement reporters (DefaultHandlersFactory); they also take the client IPs. */
object SecondaryIpRegistry {
    @JvmStatic
    val registrants: MutableList<SecondaryIpAware> by lazy(DefaultHandlersFactory)

    @JvmStatic
    val ipConsumers: List<SecondaryIpAware>
        get() = registrants
}
