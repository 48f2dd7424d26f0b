// Plain stand-in for a Flutter plugin compiled from pub source (not served as a jar): only the members the project calls.
package dev.fluttercommunity.plus.connectivity;

public class ConnectivityBroadcastReceiver {
    public connectivity.ConnectivityHelper b;

    public io.flutter.plugin.common.EventChannel.EventSink c;
}
