/*
 * Stores the Flutter event sink in a shared Ref while a Dart listener is subscribed and clears it
 * on cancel. Code holding the same Ref can therefore emit push alerts only while someone is
 * listening.
 */
package app.engine

import io.flutter.plugin.common.EventChannel
import kotlin.jvm.internal.Ref

/**
 * StreamHandler for push alert channel using Ref approach.
 */
class PushAlertRefStreamHandler(
    private val sinkRef: Ref.ObjectRef<EventChannel.EventSink?>
) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        sinkRef.element = events
        android.util.Log.d("FlutterEngineManager", "pushAlertChannel onListen called")
    }

    override fun onCancel(arguments: Any?) {
        android.util.Log.w("FlutterEngineManager", "pushAlertChannel onCancel called")
        sinkRef.element = null
    }
}
