/*
 * Bridges a Flutter app to the Analytics library, with one method channel for calls from Dart and
 * one event channel for messages to Dart. onAttachedToEngine must run first, since it sets the
 * lateinit context and both channels that onMethodCall and the data services use. A registered
 * data service sends its data to Dart as events. Dart answers through the
 * "dataservice_send_finished" method, and pendingFinishCallbacks links the two by the package's
 * eventsSign. onDetachedFromEngine unhooks both channels and drops all pending callbacks and
 * registered services.
 */
package app.analytics.flutter

import android.content.Context
import dev.deeplink.analytics.Analytics
import dev.deeplink.analytics.config.AnalyticsConfig
import dev.deeplink.analytics.core.service.DefaultDataService
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** AnalyticsFlutterPlugin */
class AnalyticsFlutterPlugin : FlutterPlugin, MethodCallHandler {
    lateinit var context: Context
    /**
     * Holds completion callbacks that are waiting on Dart, keyed by eventsSign; FlutterDataSender
     * adds them and dataservice_send_finished removes them. A second send with the same signature
     * replaces the earlier callback, which then never runs.
     */
    val pendingFinishCallbacks by lazy {
        HashMap<String?, ((Boolean) -> Unit)>()
    }

    lateinit var methodChannel: MethodChannel
    lateinit var eventChannel: EventChannelHandler

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        context = flutterPluginBinding.applicationContext
        // method channel
        methodChannel = MethodChannel(
            flutterPluginBinding.binaryMessenger, "dev.deeplink.analytics.flutter.method_channel"
        )
        methodChannel.setMethodCallHandler(this)
        // event channel
        eventChannel = EventChannelHandler().apply {
            channel = EventChannel(
                flutterPluginBinding.binaryMessenger, "dev.deeplink.analytics.flutter.event_channel"
            )
            // Inside apply, this is the EventChannelHandler itself, so it serves as the stream
            // handler for its own channel.
            channel?.setStreamHandler(this)
        }
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        // Arguments that are not a map give null here, so every lookup below falls back to its
        // default.
        val args = call.arguments as? HashMap<String, Any>
        when (call.method) {
            "setup" -> {
                val accountId = args?.get("accountId") as? String ?: ""
                val devToken = args?.get("devToken") as? String ?: ""
                val cryptKey = args?.get("cryptKey") as? String ?: ""
                // -1 marks a value that was not supplied, leaving the builder's own default in
                // place. Dart's codec sends an int that fits 32 bits as an Integer.
                val minInterval = (args?.get("minReportInterval") as? Number)?.toLong() ?: -1L
                val maxNum = args?.get("maxReportNumEachTime") as? Int ?: -1
                val debugMode = args?.get("debugMode") as? Boolean ?: false
                val builder =
                    AnalyticsConfig.Builder().setAccountId(accountId).setDevToken(devToken)
                        .setCryptKey(cryptKey)
                if (minInterval != -1L) {
                    builder.setMinReportInterval(minInterval)
                }
                if (maxNum != -1) {
                    builder.setMaxReportNumEachTime(maxNum)
                }
                builder.setDebugMode(debugMode)
                Analytics.setup(context.applicationContext, builder.build())
                // Each handled method replies with an empty string unless it returns a value, as
                // getCustomParam does.
                result.success("")
            }
            "register" -> {
                val serviceName = args?.get("serviceName") as? String ?: ""
                // Only the exact name "default" gets a DefaultDataService, which delivers its
                // packages through FlutterDataSender. Any other name, including a missing one read
                // as "", gets a FlutterDataService that forwards each event and flush to Dart.
                val service = if (serviceName == "default") {
                    DefaultDataService(sender = FlutterDataSender(this, serviceName))
                } else {
                    FlutterDataService(
                        this, serviceName
                    )
                }
                Analytics.register(service)
                result.success("")
            }
            "dataservice_send_finished" -> {
                val signature = args?.get("eventsSign") as? String ?: ""
                val success = args?.get("success") as? Boolean ?: false
                // Removing before invoking makes each callback run at most once; an unknown or
                // missing signature finds nothing and is ignored.
                pendingFinishCallbacks.remove(signature)?.invoke(success)
                result.success("")
            }
            "updateCryptKey" -> {
                val cryptKey = args?.get("cryptKey") as? String ?: ""
                // An empty or missing key is ignored, so the current key stays in place.
                if (cryptKey.isNotEmpty()) {
                    Analytics.updateCryptKey(cryptKey)
                }
                result.success("")
            }
            "addCustomParams" -> {
                val customParams = args?.get("params") as? HashMap<String, Any>
                if (customParams != null) {
                    Analytics.addCustomParams(customParams)
                }
                result.success("")
            }
            "updateCustomParam" -> {
                val key = args?.get("key") as? String ?: ""
                val value = args?.get("value")
                // A blank key is skipped, but a null value is passed on as given.
                if (key.isNotEmpty()) {
                    Analytics.updateCustomParam(key, value)
                }
                result.success("")
            }
            "getCustomParam" -> {
                val key = args?.get("key") as? String ?: ""
                if (key.isNotEmpty()) {
                    result.success(Analytics.getCustomParam(key))
                } else {
                    // A missing key gets an empty string as the answer rather than null.
                    result.success("")
                }
            }
            "log" -> {
                val eventName = args?.get("eventName") as? String ?: ""
                val params = args?.get("eventParams") as? HashMap<String, Any>
                // Missing params reach the library as null, and a missing priority as 0.
                val priority = args?.get("priority") as? Int ?: 0
                Analytics.log(eventName, params, priority)
                result.success("")
            }
            "flush" -> {
                Analytics.flush()
                result.success("")
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel.setMethodCallHandler(null)
        // Unhooks both channels first, then drops pending callbacks without invoking them and
        // removes every registered service from the library.
        val handler = eventChannel
        handler.channel?.let {
            it.setStreamHandler(null)
            handler.channel = null
        }
        handler.eventSink = null
        pendingFinishCallbacks.clear()
        Analytics.clearServices()
    }
}
