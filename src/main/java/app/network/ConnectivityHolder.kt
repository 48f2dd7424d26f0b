package app.network

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.timesync.NetworkListener
import java.util.concurrent.CopyOnWriteArraySet

/** The connectivity service that Analytics.setup looks up, and who hears of a new network. */
object ConnectivityHolder {
    @Volatile
    var connectivityManager: ConnectivityManager? = null
    val callbacks: MutableCollection<NetworkListener> = CopyOnWriteArraySet()

    fun isConnected(): Boolean = try {
        val manager = connectivityManager
        manager?.getNetworkCapabilities(manager.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    } catch (e: Exception) {
        false
    }
}
