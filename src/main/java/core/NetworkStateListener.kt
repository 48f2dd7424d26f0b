package core

import app.events.EventTracker
import app.filelog.LogHelper
import flow.NetworkMonitor

/** When the network comes back, waiting events are sent. */
class NetworkStateListener : NetworkMonitor.NetworkListener {
    override fun onNetworkChanged(available: Boolean) {
        LogHelper.log("NetworkUtil", "onNetworkChanged -> available($available)")
        if (available) EventTracker.flushEvents(false)
    }

    override fun equals(other: Any?) = other is NetworkStateListener
    override fun hashCode() = 1
}
