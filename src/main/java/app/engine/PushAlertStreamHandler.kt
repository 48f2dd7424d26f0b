/*
 * Keeps FlutterEngineManager.pushEventSink pointed at the active Flutter event sink while Dart
 * listens, and sets it to null on cancel, so the manager can tell whether a listener exists.
 */
package app.engine

import io.flutter.plugin.common.EventChannel

/**
 * StreamHandler for push alert channel using holder approach.
 */
class PushAlertStreamHandler(
    private val holder: FlutterEngineManager
) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        holder.pushEventSink = events
        android.util.Log.d("FlutterEngineManager", "pushAlertChannel onListen called")
    }

    override fun onCancel(arguments: Any?) {
        android.util.Log.w("FlutterEngineManager", "pushAlertChannel onCancel called")
        holder.pushEventSink = null
    }
}
