/*
 * Turns a network's capabilities into the list of connection-kind strings that Flutter reads, one
 * entry per transport found. The constructor only stores the ConnectivityManager, and
 * describeCapabilities is static, so it works without an instance.
 */
package connectivity;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the current network's kinds for Flutter: "wifi", "ethernet", "vpn", "mobile",
 * "bluetooth", "other" or "none".
 */
public final class ConnectivityHelper {
    public final ConnectivityManager connectivityManager;

    public ConnectivityHelper(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    /**
     * Transports are checked in a fixed order, so a VPN over Wi-Fi gives ["wifi", "vpn"], and null
     * capabilities give ["none"].
     */
    public static List<String> describeCapabilities(NetworkCapabilities capabilities) {
        List<String> types = new ArrayList<>();
        if (capabilities == null) {
            types.add("none");
            return types;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            types.add("wifi");
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            types.add("ethernet");
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            types.add("vpn");
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            types.add("mobile");
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            types.add("bluetooth");
        }
        // When no listed transport matched, the internet capability decides: with internet the
        // result is ["other"], without it ["none"], so the returned list is never empty.
        if (types.isEmpty()) {
            types.add(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ? "other" : "none");
        }
        return types;
    }
}
