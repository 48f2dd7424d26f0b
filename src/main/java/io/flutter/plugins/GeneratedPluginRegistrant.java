/*
 * Adds four plugins to the engine in a fixed order, each inside its own try block. If one plugin
 * fails to construct or register, the failure is logged and the plugins after it are still added.
 */
package io.flutter.plugins;

import android.util.Log;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's Flutter plugins on an engine, as Flutter's tool generates it.
 */
public final class GeneratedPluginRegistrant {
    /**
     * Log tag for registration failures.
     */
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(FlutterEngine flutterEngine) {
        try {
            // Each catch covers Exception only, so an Error still propagates and stops the
            // registrations after it.
            flutterEngine.getPlugins().add(new io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin google_mobile_ads", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.analytics.flutter.AnalyticsFlutterPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin analytics_flutter", e);
        }
        try {
            flutterEngine.getPlugins().add(new dev.deeplink.sdk.flutter.attribution_flutter.AttributionFlutterPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin attribution_flutter", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.bytedance.ve.vodflutter.vod_player_flutter.VodPlayerFlutterPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin vod_player_flutter", e);
        }
    }
}
