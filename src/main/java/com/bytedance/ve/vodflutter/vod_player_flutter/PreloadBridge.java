package com.bytedance.ve.vodflutter.vod_player_flutter;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The preload channel. The engine stand-in preloads nothing, so its calls are not implemented.
 */
public class PreloadBridge {
    public static void handleMethodCall(FlutterPlugin.FlutterPluginBinding binding, MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
