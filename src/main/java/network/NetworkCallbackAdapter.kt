/*
 * Passes network gains and losses on to a NetworkMonitor as true or false availability.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import flow.NetworkMonitor

/** Kind 1: the default-network callback that keeps a NetworkMonitor's availability. */
class NetworkCallbackAdapter(private val target: Any, private val kind: Int) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        // Other kinds ignore the event; with kind 1, a target that is not a NetworkMonitor fails
        // the cast.
        if (kind == 1) (target as NetworkMonitor).setAvailable(true)
    }

    override fun onLost(network: Network) {
        if (kind == 1) (target as NetworkMonitor).setAvailable(false)
    }
}
