/*
 * Registers the plugin's method channels when Flutter attaches it and clears them when it
 * detaches. Five channels are built on one messenger and kept in mChannels, each with its own
 * handler. The ABR channel is registered and torn down through TTVideoABRBridge's static methods
 * instead.
 */
package com.bytedance.ve.vodflutter.vod_player_flutter;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * The plugin entry: sets up the download, SDK manager, preload, strategy, player and ABR channels.
 */
public class VodPlayerFlutterPlugin implements FlutterPlugin {
    /**
     * Each name must equal the channel name the Dart side opens, or its calls reach no handler.
     */
    static final String DOWNLOADER_CHANNEL = "com.vevideoengine.downloader.methodchannel";
    static final String SDK_MANAGER_CHANNEL = "com.vevideoengine.sdkmanager.methodchannel";
    static final String PRELOAD_CHANNEL = "com.vevideoengine.preload.methodchannel";
    static final String STRATEGY_CHANNEL = "com.vevideoengine.strategy.methodchannel";
    static final String PLAYER_CHANNEL = "com.vevideoengine.player.methodchannel";
    /**
     * Kept so that detach can clear the same channels attach created; the order follows the array
     * built in onAttachedToEngine.
     */
    private MethodChannel[] mChannels;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        BinaryMessenger messenger = binding.getBinaryMessenger();
        Context context = binding.getApplicationContext();
        mChannels = new MethodChannel[]{
                new MethodChannel(messenger, DOWNLOADER_CHANNEL),
                new MethodChannel(messenger, SDK_MANAGER_CHANNEL),
                new MethodChannel(messenger, PRELOAD_CHANNEL),
                new MethodChannel(messenger, STRATEGY_CHANNEL),
                new MethodChannel(messenger, PLAYER_CHANNEL)};
        // The downloader and SDK manager channels share one handler class, told apart by the index
        // 0 or 1. The preload and strategy channels use CallbackRouter with the binding and the
        // messenger respectively.
        mChannels[0].setMethodCallHandler(new PluginMethodHandler(context, 0));
        mChannels[1].setMethodCallHandler(new PluginMethodHandler(context, 1));
        mChannels[2].setMethodCallHandler(new CallbackRouter(binding, 0));
        mChannels[3].setMethodCallHandler(new CallbackRouter(messenger, 1));
        mChannels[4].setMethodCallHandler(new TTVideoEngineBridge.PlayerChannelHandler(context));
        // The ABR channel is not in mChannels, so detach must call its static teardown separately.
        TTVideoABRBridge.registerChannel(messenger, context, binding);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        for (MethodChannel channel : mChannels) {
            // A null handler stops the channel from delivering further calls from Dart.
            channel.setMethodCallHandler(null);
        }
        TTVideoABRBridge.onDetachedFromEngineStatic();
    }
}
