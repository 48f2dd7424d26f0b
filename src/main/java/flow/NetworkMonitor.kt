package flow

import android.net.ConnectivityManager

/** Whether the default network is up, kept by NetworkCallbackAdapter; listeners hear each change. */
class NetworkMonitor {
    val listeners = ArrayList<NetworkListener>()
    var registered = false
    var connectivityManager: ConnectivityManager? = null
    @Volatile
    private var available = false

    fun getAvailable(): Boolean = available

    fun setAvailable(value: Boolean) {
        if (available == value) return
        available = value
        synchronized(listeners) { listeners.toList() }.forEach { it.onNetworkChanged(value) }
    }

    interface NetworkListener {
        fun onNetworkChanged(available: Boolean)
    }
}
