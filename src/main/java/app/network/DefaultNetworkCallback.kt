package app.network

import android.net.ConnectivityManager
import android.net.Network

/** Kind 0: the default network callback of Analytics, which passes a new network on. */
class DefaultNetworkCallback(private val kind: Int) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        ConnectivityHolder.callbacks.forEach { it.onNetworkAvailable() }
    }
}
