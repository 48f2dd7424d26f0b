package core

import android.net.ConnectivityManager
import app.events.EventTracker
import app.filelog.LogHelper
import app.network.NetworkUtil
import dev.deeplink.sdk.config.AttrConfig
import flow.NetworkMonitor

/** Tells NetworkUtil (HTTP DNS) of each change; when the network comes back, waiting events are sent. */
class NetworkStateListener : NetworkMonitor.NetworkListener {
    override fun onNetworkChanged(available: Boolean) {
        LogHelper.log("NetworkUtil", "onNetworkChanged -> available($available)")
        NetworkUtil.connectivityManager = AttrConfig.context.getSystemService(ConnectivityManager::class.java)
        NetworkUtil.notifyConnected(available)
        NetworkUtil.updateNetworkType()
        if (available) EventTracker.flushEvents(false)
    }

    override fun equals(other: Any?) = other is NetworkStateListener
    override fun hashCode() = 1
}
