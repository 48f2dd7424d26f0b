package com.bytedance.ve.vodflutter.vod_player_flutter;

import android.os.Handler;
import android.os.Looper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;

/**
 * An event channel that keeps the sink of its one listener. Events sent while nobody listens are
 * dropped.
 */
public class SampleEventChannel implements EventChannel.StreamHandler {
    private final EventChannel mEventChannel;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private EventChannel.EventSink mEventSink;

    public SampleEventChannel(FlutterPlugin.FlutterPluginBinding binding, String name) {
        mEventChannel = new EventChannel(binding.getBinaryMessenger(), name);
        mEventChannel.setStreamHandler(this);
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        mEventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        mEventSink = null;
    }

    /**
     * Flutter takes events on the main thread, so the event is posted there.
     */
    public void sendEventToStream(Object event) {
        mMainHandler.post(() -> {
            if (mEventSink != null) {
                mEventSink.success(event);
            }
        });
    }

    public void destroy() {
        mEventChannel.setStreamHandler(null);
        mEventSink = null;
    }
}
