package com.bytedance.ve.vodflutter.vod_player_flutter;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The engine strategy channel. The engine stand-in runs no strategy, so its calls are not
 * implemented.
 */
public class StrategyBridge {
    public static void a(BinaryMessenger messenger, MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
