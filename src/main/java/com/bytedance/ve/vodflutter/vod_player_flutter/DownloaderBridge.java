package com.bytedance.ve.vodflutter.vod_player_flutter;

import android.content.Context;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The download task channel. The engine stand-in runs no downloads, so its calls are not
 * implemented.
 */
public class DownloaderBridge {
    public static void handleMethodCall(Context context, MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }

    /**
     * A deferred reply: answers the call's result once the task has run.
     */
    public static void replySuccess(Object result) {
        ((MethodChannel.Result) result).success(null);
    }
}
