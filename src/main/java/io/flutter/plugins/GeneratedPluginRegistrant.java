package io.flutter.plugins;

import android.util.Log;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's Flutter plugins on an engine, as Flutter's tool generates it.
 */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin google_mobile_ads", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.bytedance.ve.vodflutter.vod_player_flutter.VodPlayerFlutterPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin vod_player_flutter", e);
        }
    }
}
