/*
 * Turns the Flutter reply to a deeplink send into optional callbacks. A success reply runs
 * onSuccess, and both error paths build a message, log it and pass it to onFailure.
 */
package app.engine

import io.flutter.plugin.common.MethodChannel
import unnamed.LogFormatter

/**
 * Result callback for deeplink data send operation.
 */
class DeeplinkSendResult(
    private val onSuccess: (() -> Unit)?,
    private val onFailure: ((String) -> Unit)?
) : MethodChannel.Result {
    override fun success(result: Any?) {
        android.util.Log.d("FlutterEngineManager", "sendDeeplinkDataToFlutter -> Deeplink data sent successfully")
        onSuccess?.invoke()
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        val msg = "Deeplink data send failed: $errorCode - $errorMessage"
        LogFormatter.logPrefixed("sendDeeplinkDataToFlutter -> ", msg, "FlutterEngineManager")
        onFailure?.invoke(msg)
    }

    /**
     * Runs when the Dart side registered no handler for the call, so it also counts as a failure.
     */
    override fun notImplemented() {
        val msg = "Flutter端未实现setDeeplinkData方法"
        android.util.Log.e("FlutterEngineManager", "sendDeeplinkDataToFlutter -> $msg")
        onFailure?.invoke(msg)
    }
}
