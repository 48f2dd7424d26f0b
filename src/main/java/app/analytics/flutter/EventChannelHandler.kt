package app.analytics.flutter

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.EventChannel

/** The plugin's event stream to Dart; events sent while Dart does not listen are dropped. */
class EventChannelHandler : EventChannel.StreamHandler {
    var channel: EventChannel? = null
    var eventSink: EventChannel.EventSink? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    // Channels are used on the main thread, and services call this from their own threads.
    fun sendEvent(event: Map<String, Any?>) {
        mainHandler.post { eventSink?.success(event) }
    }
}
