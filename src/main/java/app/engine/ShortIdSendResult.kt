/*
 * Turns the Flutter reply to a short ID send into optional callbacks. Success runs onSuccess, and
 * the error and not-implemented replies each log a message and pass it to onFailure.
 */
package app.engine

import io.flutter.plugin.common.MethodChannel
import unnamed.LogFormatter

/**
 * Result callback for short ID send operation.
 */
class ShortIdSendResult(
    private val onSuccess: (() -> Unit)?,
    private val onFailure: ((String) -> Unit)?
) : MethodChannel.Result {
    override fun success(result: Any?) {
        android.util.Log.d("FlutterEngineManager", "sendShortIdToFlutter -> ShortId sent successfully")
        onSuccess?.invoke()
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        val msg = "ShortId send failed: $errorCode - $errorMessage"
        LogFormatter.logPrefixed("sendShortIdToFlutter -> ", msg, "FlutterEngineManager")
        onFailure?.invoke(msg)
    }

    /**
     * A missing Dart handler is reported through onFailure, so callers see a single failure path.
     */
    override fun notImplemented() {
        val msg = "Flutter端未实现setDeepLinkShortPlayId方法"
        android.util.Log.e("FlutterEngineManager", "sendShortIdToFlutter -> $msg")
        onFailure?.invoke(msg)
    }
}
