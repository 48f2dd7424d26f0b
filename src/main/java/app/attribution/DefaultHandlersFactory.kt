package app.attribution

import handlers.SecondaryIpAware

object DefaultHandlersFactory : () -> MutableList<SecondaryIpAware> {
    /**
     * Each call returns a new mutable list holding one SecondaryIpAware.
     */
    override fun invoke(): MutableList<SecondaryIpAware> = mutableListOf(
        SecondaryIpAware()
    )
}
