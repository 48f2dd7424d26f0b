/*
 * Tracks the device's connectivity and network type as process-wide state and passes changes on to
 * the registered DnsNetworkListener objects. notifyConnected records the connected flag and wakes
 * listeners when it turns true. updateNetworkType reads the active network's capabilities, but
 * only while that flag is set, and turns them into a type and a cellular generation. When either
 * value changes, it resets each listener provider's DNS cache and may re-fetch its hosts.
 * connectivityManager must be assigned before either check can report any network.
 */
package app.network

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import dns.DnsLogger
import dns.DnsNetworkListener
import java.util.concurrent.CopyOnWriteArraySet

object NetworkUtil {

    /**
     * A copy-on-write set, so listeners can be added or removed while a notification loop iterates
     * over a snapshot; registering the same listener twice has no effect.
     */
    internal val listeners by lazy {
        CopyOnWriteArraySet<DnsNetworkListener>()
    }
    /**
     * Last value given to notifyConnected; while it is false, updateNetworkType skips the
     * capability lookup and reports "none".
     */
    private var connected = false
    /**
     * Last reported values; updateNetworkType compares against them so listeners react only to an
     * actual change.
     */
    private var networkType = "none"
    private var networkSubType = "none"
    internal var dnsRefreshPending = false
    private var monitorEnabled = true
    internal var connectivityManager: ConnectivityManager? = null


    /**
     * Acts only on a change of state, so repeated calls with the same value do nothing. Listeners
     * are called only on a false-to-true change; a change to false just logs and stores the flag.
     */
    fun notifyConnected(isConnected: Boolean) {
        if (connected != isConnected) {
            DnsLogger.log("NetworkUtil", "notifyConnected isConnected:$isConnected")
            connected = isConnected
            listeners.forEach { listener ->
                if (isConnected) {
                    listener.onNetworkConnected()
                }
            }
        }
    }

    /**
     * Yields true only for Wi-Fi, cellular or Ethernet transport; a missing manager, no active
     * network, no capabilities, any other transport or a thrown exception all yield false.
     */
    internal fun isNetworkConnected(): Boolean {
        return try {
            var result: Boolean = false
            connectivityManager?.run {
                activeNetwork?.also { network ->
                    getNetworkCapabilities(network)?.also { networkCapabilities ->
                        result = when {
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                            else -> false
                        }
                    }
                }
            }

            result
        } catch (e: Exception) {
            DnsLogger.log("NetworkUtil", "checkConnected failed, ${e.message}")
            false
        }
    }

    internal fun updateNetworkType() {
        // If the network lookup throws, the type is reported as "unknown"
        var type = "unknown"
        var subType = "none"

        try {
            val networkCapabilities = connectivityManager?.activeNetwork?.let { network ->
                if(connected) connectivityManager?.getNetworkCapabilities(network) else null
            }
            type = when  {
                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> "wifi"
                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> "cellular"
                // A network with capabilities but neither Wi-Fi nor cellular transport, such as
                // Ethernet, is reported as "unknown".
                networkCapabilities != null -> "unknown"
                else -> "none"
            }
            // Its own try keeps a failing activeNetworkInfo from reaching the outer catch, so the
            // subtype becomes "none" while the type stays "cellular". For example, LTE gives "4g".
            subType = if (type == "cellular") {
                val networkInfo = try {
                    connectivityManager?.activeNetworkInfo
                } catch (e: Exception) {
                    DnsLogger.log("NetworkUtil", "get activeNetworkInfo failed, ${e.message}")
                    null
                }
                networkInfo?.let {
                    when (it.subtype) {
                        TelephonyManager.NETWORK_TYPE_GPRS,
                        TelephonyManager.NETWORK_TYPE_EDGE -> "2g"
                        TelephonyManager.NETWORK_TYPE_UMTS,
                        TelephonyManager.NETWORK_TYPE_CDMA,
                        TelephonyManager.NETWORK_TYPE_EVDO_0,
                        TelephonyManager.NETWORK_TYPE_EVDO_A,
                        TelephonyManager.NETWORK_TYPE_1xRTT,
                        TelephonyManager.NETWORK_TYPE_HSDPA,
                        TelephonyManager.NETWORK_TYPE_HSUPA,
                        TelephonyManager.NETWORK_TYPE_HSPA,
                        TelephonyManager.NETWORK_TYPE_IDEN,
                        TelephonyManager.NETWORK_TYPE_EVDO_B,
                        TelephonyManager.NETWORK_TYPE_EHRPD,
                        TelephonyManager.NETWORK_TYPE_HSPAP,
                        TelephonyManager.NETWORK_TYPE_TD_SCDMA -> "3g"
                        TelephonyManager.NETWORK_TYPE_LTE -> "4g"
                        // NR maps to "5g" only on API level 29 or later; earlier levels report
                        // "unknown".
                        TelephonyManager.NETWORK_TYPE_NR ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "5g" else "unknown"
                        else -> "unknown"
                    }
                } ?: "none"
            } else {
                "none"
            }
        } catch (e: Exception) {
            // ignore
        }

        // For example, a move from wifi/none to cellular/4g triggers the reset, while a second
        // cellular/4g report does nothing.
        if(!(networkType == type && networkSubType == subType)){
            DnsLogger.log("NetworkUtil", "updateNetworkType type:$type subType:$subType")
            networkType = type
            networkSubType = subType

            listeners.forEach { listener ->
                listener.provider.run {
                    // A provider with enabled set has that flag cleared and skips this change
                    // entirely; later changes go through the reset below.
                    if(enabled){
                        enabled = false
                        return@run
                    }
                    config.run {
                        DnsLogger.log("DNSInfoProvider", "networkType updated refreshAfterNetworkChanged:$refreshAfterNetworkChanged")
                        cache.run {
                            // Clears the memory cache only if it already exists, so this step
                            // never creates it; the persisted "DnsCacheInfo" entry is overwritten
                            // with an empty string.
                            if (memoryCache.isInitialized()) {
                                memoryCache.value.clear()
                            }
                            prefs?.edit()?.putString("DnsCacheInfo", "")?.apply()
                        }
                        if(refreshAfterNetworkChanged) {
                            // Copies the known hosts first and does nothing if there are none; on
                            // a "none" type the provider is marked shutdown instead of
                            // prefetching.
                            cache.hostList.value.toList().run {
                                if(isNotEmpty()) {
                                    if(type == "none") {
                                        shutdown = true
                                    }else{
                                        // Re-fetch all known hosts on the new network
                                        prefetch(this)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
