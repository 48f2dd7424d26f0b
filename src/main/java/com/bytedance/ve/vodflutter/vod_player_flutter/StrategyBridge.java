/*
 * Handles the strategy channel's single method, "setStrategySources". It converts every source map
 * to a StrategySource with SourceUtils, hands the whole list to the engine, and answers the Dart
 * call once: with success, or with an INVALID_ARGUMENT error.
 */
package com.bytedance.ve.vodflutter.vod_player_flutter;

import com.bytedance.ve.vodflutter.vod_player_flutter.utils.SourceUtils;
import com.bytedance.ve.vodflutter.vod_player_flutter.utils.Utils;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.strategy.source.StrategySource;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The engine strategy channel: hands the play list's sources to the engine strategy.
 */
public class StrategyBridge {
    private static final String TAG = "Flutter_StrategyBridge";

    public static void handleMethodCall(BinaryMessenger messenger, MethodCall call, MethodChannel.Result result) {
        // Any other method name is answered notImplemented, and nothing reaches the engine.
        if (!"setStrategySources".equals(call.method)) {
            result.notImplemented();
            return;
        }
        try {
            // Each source map is converted by its sourceType; one that converts to nothing fails
            // the whole list.
            List<StrategySource> sources = new ArrayList<>();
            // The arguments must be a HashMap; any other type throws a ClassCastException, which
            // the catch below reports.
            for (HashMap<String, Object> sourceMap : Utils.getHashMapList((HashMap<?, ?>) call.arguments, "sources", true)) {
                StrategySource source = SourceUtils.map2StrategySource(sourceMap);
                if (source == null) {
                    throw new IllegalArgumentException("unsupported source: " + sourceMap);
                }
                sources.add(source);
            }
            // This line runs only after every map has converted, so the engine never receives a
            // partial list.
            TTVideoEngine.setStrategySources(sources);
            result.success(null);
        } catch (Exception e) {
            TTVideoEngineLog.e(TAG, "Failed to set strategy sources: " + e.getMessage());
            result.error("INVALID_ARGUMENT", "Failed to set strategy sources", e.getMessage());
        }
    }
}
