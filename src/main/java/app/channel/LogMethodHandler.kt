package app.channel

import android.util.Log
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Handler of the app's log channel: kind 1 writes Dart's "log" calls {tag, message} to the Android log.
 */
class LogMethodHandler(private val kind: Int) : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (kind == 1 && call.method == "log") {
            Log.i(call.argument<String>("tag") ?: "Flutter", call.argument<String>("message") ?: "")
            result.success(null)
        } else {
            result.notImplemented()
        }
    }
}
