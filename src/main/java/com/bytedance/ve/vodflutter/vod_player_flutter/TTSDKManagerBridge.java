package com.bytedance.ve.vodflutter.vod_player_flutter;

import android.content.Context;

import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The SDK manager channel: starts the video SDK with the app id and its licence file.
 */
public class TTSDKManagerBridge {
    private static final String TAG = "Flutter_TTSDKManagerBridge";

    public static void handleMethodCall(Context context, MethodCall call, MethodChannel.Result result) {
        if ("startWithConfiguration".equals(call.method)) {
            try {
                // The SDK checks the licence file; a refused licence fails the start.
                TTVideoEngine.startSDK(context, call.argument("appID"), call.argument("licenseFilePath"));
                result.success(null);
            } catch (Exception e) {
                TTVideoEngineLog.e(TAG, "Failed to start SDK: " + e.getMessage());
                result.error("START_ERROR", "Failed to start SDK", e.getMessage());
            }
        } else {
            result.notImplemented();
        }
    }
}
