/*
 * Owns one engine per Dart player and registers it in a static map keyed by the player's hash
 * code. The bridge is the engine's callback and listener, and the two adapters wrap it as well.
 * PlayerChannelHandler drives the lifecycle: "create" builds the bridge and its map entry,
 * "setVideoModel" looks the entry up and feeds the engine, and "release" removes the entry and
 * then releases the engine. Between create and release, findEngineByHashCode returns that engine.
 */
package com.bytedance.ve.vodflutter.vod_player_flutter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.ve.vodflutter.vod_player_flutter.utils.SourceUtils;
import com.ss.ttvideoengine.TTVideoEngine;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine of one Dart player, found by the player's hash code. It serves the engine's callbacks
 * through VideoEngineListener and its adapters.
 */
public class TTVideoEngineBridge implements VideoEngineListener {
    /**
     * The link between this bridge, its engine and its hash code, and the same object that is
     * stored in the static map.
     */
    private final EngineParams mEngineParams;

    public TTVideoEngineBridge(Context context, int playerHashCode) {
        // The engine and every callback are set up before the map entry exists, so a lookup never
        // finds an engine without its listeners.
        TTVideoEngine engine = new TTVideoEngine(context, 0);
        engine.setVideoEngineCallback(this);
        engine.setVideoInfoListener(this);
        engine.setVideoEngineInfoListener(this);
        engine.setSubInfoCallBack(new SubInfoSimpleCallBackAdapter(this));
        engine.setPlayHLSChooseStreamCallback(new TTVideoEnginePlayHLSChooseStreamCallbackAdapter(this));
        mEngineParams = new EngineParams(playerHashCode, engine, this);
        // put replaces any earlier entry under the same hash code; the create handler checks
        // containsKey first, so it never replaces one.
        EngineParams.sParamsByHashCode.put(playerHashCode, mEngineParams);
    }

    public TTVideoEngine getEngine() {
        return mEngineParams.engine;
    }

    /**
     * The entry is removed before the engine is released, so a later call for that hash code gets
     * null or ENGINE_NOT_FOUND, not a released engine.
     */
    public void release() {
        EngineParams.sParamsByHashCode.remove(mEngineParams.playerHashCode);
        mEngineParams.engine.release();
    }

    /**
     * These sub-info callbacks have empty bodies, so their events are received and dropped.
     */
    @Override
    public void onSubInfoCallback(int subId, String json) {
    }

    @Override
    public void onSubLoadFinished(int taskId) {
    }

    @Override
    public void onSubLoadFinished2(int taskId, String info) {
    }

    @Override
    public void onSubPathInfo(String path, com.ss.ttvideoengine.utils.Error error) {
    }

    @Override
    public void onSubSwitchCompleted(int success, int subId) {
    }

    /**
     * The engine of a live player and its hash code.
     */
    public static class EngineParams {
        /**
         * Holds one entry per live player, from construction until release.
         */
        private static final Map<Integer, EngineParams> sParamsByHashCode = new HashMap<>();

        final int playerHashCode;
        final TTVideoEngine engine;
        final TTVideoEngineBridge bridge;

        EngineParams(int playerHashCode, TTVideoEngine engine, TTVideoEngineBridge bridge) {
            this.playerHashCode = playerHashCode;
            this.engine = engine;
            this.bridge = bridge;
        }

        /**
         * Returns null when no live player has that hash code.
         */
        public static TTVideoEngine findEngineByHashCode(Integer playerHashCode) {
            EngineParams params = sParamsByHashCode.get(playerHashCode);
            return params != null ? params.engine : null;
        }
    }

    /**
     * The player channel: Dart creates a player's bridge under its hash code, hands its engine a
     * video model source map and releases it.
     */
    static class PlayerChannelHandler implements MethodChannel.MethodCallHandler {
        private final Context mContext;

        PlayerChannelHandler(Context context) {
            mContext = context;
        }

        @Override
        public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
            try {
                // Every method needs the hash code, including create; a missing one is rejected
                // before the method is read.
                Integer playerHashCode = call.argument("playerHashCode");
                if (playerHashCode == null) {
                    result.error("INVALID_ARGUMENT", "playerHashCode is required", null);
                    return;
                }
                if ("create".equals(call.method)) {
                    // Create is idempotent: calling create(42) twice builds one engine, and both
                    // calls answer success.
                    if (!EngineParams.sParamsByHashCode.containsKey(playerHashCode)) {
                        new TTVideoEngineBridge(mContext, playerHashCode);
                    }
                    result.success(null);
                    return;
                }
                EngineParams player = EngineParams.sParamsByHashCode.get(playerHashCode);
                if (player == null) {
                    result.error("ENGINE_NOT_FOUND", "TTVideoEngine not found for hashCode: " + playerHashCode, null);
                    return;
                }
                switch (call.method) {
                    case "setVideoModel":
                        // The source map is converted by SourceUtils; a conversion failure or a
                        // missing source throws, and the catch below answers PLAYER_ERROR.
                        player.engine.setVideoModel(
                                SourceUtils.map2VideoModelSource(call.argument("source")).videoModel());
                        break;
                    case "release":
                        // After this call the hash code is gone from the map, and only another
                        // create brings it back.
                        player.bridge.release();
                        break;
                    default:
                        // The method returns here, so an unknown method is answered once, with
                        // notImplemented and never with success.
                        result.notImplemented();
                        return;
                }
                result.success(null);
            } catch (Exception e) {
                // The error message names the failed method, for example "Failed to setVideoModel
                // player".
                result.error("PLAYER_ERROR", "Failed to " + call.method + " player", e.getMessage());
            }
        }
    }
}
