package com.bytedance.ve.vodflutter.vod_player_flutter;

import android.content.Context;

import com.ss.ttvideoengine.TTVideoEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine of one Dart player, found by the player's hash code. It serves the engine's callbacks
 * through VideoEngineListener and its adapters.
 */
public class TTVideoEngineBridge implements VideoEngineListener {
    private final EngineParams mEngineParams;

    public TTVideoEngineBridge(Context context, int playerHashCode) {
        TTVideoEngine engine = new TTVideoEngine(context, 0);
        engine.setVideoEngineCallback(this);
        engine.setVideoInfoListener(this);
        engine.setVideoEngineInfoListener(this);
        engine.setSubInfoCallBack(new SubInfoSimpleCallBackAdapter(this));
        engine.setPlayHLSChooseStreamCallback(new TTVideoEnginePlayHLSChooseStreamCallbackAdapter(this));
        mEngineParams = new EngineParams(playerHashCode, engine);
        EngineParams.sParamsByHashCode.put(playerHashCode, mEngineParams);
    }

    public TTVideoEngine getEngine() {
        return mEngineParams.engine;
    }

    public void release() {
        EngineParams.sParamsByHashCode.remove(mEngineParams.playerHashCode);
        mEngineParams.engine.release();
    }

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
        private static final Map<Integer, EngineParams> sParamsByHashCode = new HashMap<>();

        final int playerHashCode;
        final TTVideoEngine engine;

        EngineParams(int playerHashCode, TTVideoEngine engine) {
            this.playerHashCode = playerHashCode;
            this.engine = engine;
        }

        /**
         * Returns null when no live player has that hash code.
         */
        public static TTVideoEngine findEngineByHashCode(Integer playerHashCode) {
            EngineParams params = sParamsByHashCode.get(playerHashCode);
            return params != null ? params.engine : null;
        }
    }
}
