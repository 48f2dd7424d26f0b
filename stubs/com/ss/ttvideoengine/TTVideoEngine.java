// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine;

import android.content.Context;

import com.ss.ttvideoengine.abr.TTVideoABRStartupConfig;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.strategy.source.StrategySource;

import java.util.ArrayList;
import java.util.List;

public class TTVideoEngine {
    private static final List<StrategySource> sStrategySources = new ArrayList<>();

    VideoEngineCallback mVideoEngineCallback;
    VideoInfoListener mVideoInfoListener;
    VideoEngineInfoListener mVideoEngineInfoListener;
    SubInfoCallBack mSubInfoCallBack;
    TTVideoEnginePlayHLSChooseStreamCallback mHLSChooseStreamCallback;
    /** Set by TTVideoABRStrategy.initEngine. */
    public TTVideoABRStartupConfig abrStartupConfig;

    public TTVideoEngine(Context context, int type) {
    }

    /**
     * Starts the SDK with the app id and the licence file. The licence check stays in force and
     * the stand-in has no licence to accept, so it always refuses.
     */
    public static void startSDK(Context context, String appId, String licenseFilePath) {
        throw new IllegalStateException("license check failed: " + licenseFilePath);
    }

    /** The sources the engine strategy preloads and pre-renders, in play order. */
    public static void setStrategySources(List<StrategySource> sources) {
        sStrategySources.clear();
        sStrategySources.addAll(sources);
    }

    public static List<StrategySource> getStrategySources() {
        return new ArrayList<>(sStrategySources);
    }

    public void setVideoEngineCallback(VideoEngineCallback callback) {
        mVideoEngineCallback = callback;
    }

    public void setVideoInfoListener(VideoInfoListener listener) {
        mVideoInfoListener = listener;
    }

    public void setVideoEngineInfoListener(VideoEngineInfoListener listener) {
        mVideoEngineInfoListener = listener;
    }

    public void setSubInfoCallBack(SubInfoCallBack callBack) {
        mSubInfoCallBack = callBack;
    }

    public void setPlayHLSChooseStreamCallback(TTVideoEnginePlayHLSChooseStreamCallback callback) {
        mHLSChooseStreamCallback = callback;
    }

    /**
     * Plays the model. With an ABR startup config, the engine picks the user's resolution, else the
     * config's default one, and tells the config's listener.
     */
    public void setVideoModel(IVideoModel videoModel) {
        TTVideoABRStartupConfig config = abrStartupConfig;
        if (config != null && config.mListener != null) {
            Resolution selected = config.userSelectedResolution != null
                    ? config.userSelectedResolution : config.defaultResolution;
            config.mListener.onResolutionSelected(videoModel, selected);
        }
    }

    public void release() {
    }
}
