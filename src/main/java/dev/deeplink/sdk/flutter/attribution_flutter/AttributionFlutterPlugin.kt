/*
 * Bridges a Flutter method channel named "dev.deeplink.sdk.flutter" to the native AttrSdk
 * attribution library. Dart calls arrive in onMethodCall, which reads values from an argument map,
 * builds SDK types such as ThirdPartyConfig, OrderInfo, ProductInfo and UserInfo, and forwards
 * them to AttrSdk; most branches then answer with an empty string. SDK results flow back the other
 * way: listeners registered on request post channel invocations to the main thread through
 * invokeCallback. Engine attachment creates the channel and context and engine detachment releases
 * the SDK, while activity attachment keeps a weak reference that init_sdk hands to the SDK only if
 * an activity is present at that moment.
 */
package dev.deeplink.sdk.flutter.attribution_flutter

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import dev.deeplink.sdk.AttrSdk
import dev.deeplink.sdk.OnAttributionListener
import dev.deeplink.sdk.OnExtraInfoListener
import dev.deeplink.sdk.OnInitializationCallback
import dev.deeplink.sdk.bean.OrderInfo
import dev.deeplink.sdk.bean.ProductInfo
import dev.deeplink.sdk.bean.UserInfo
import dev.deeplink.sdk.config.ThirdPartyConfig
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.lang.ref.WeakReference
import org.json.JSONObject

/** AttributionFlutterPlugin */
class AttributionFlutterPlugin: FlutterPlugin, MethodCallHandler, ActivityAware {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private lateinit var mChannel : MethodChannel
    /**
     * Application context from the engine binding, passed to AttrSdk.init; it is assigned before
     * the call handler is registered, so no call can read it unset.
     */
    private lateinit var mContext: Context
    /**
     * Weak, so the plugin does not keep an activity alive; it is null before the first activity
     * attachment and after onDetachedFromActivity.
     */
    private var mActRef: WeakReference<Activity>? = null

    /**
     * Bound to the main looper because MethodChannel.invokeMethod must run on the platform thread,
     * whichever thread the SDK uses for its callbacks.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * True from engine attachment until engine detachment; read only by the attribution success
     * listener to decide whether to log a notify-failure event.
     */
    private var mAttached = false

    /**
     * Posts instead of calling directly, so the invocation happens later on the main thread; data
     * must be something the standard codec encodes, such as a map, list or string.
     */
    private fun invokeCallback(method: String, data: Any) {
        mHandler.post(Runnable { mChannel.invokeMethod(method, data) })
    }

    /**
     * The handler is set last, after the context and channel exist, so incoming calls always find
     * both fields initialised.
     */
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        mAttached = true
        mContext = flutterPluginBinding.applicationContext
        mChannel = MethodChannel(flutterPluginBinding.binaryMessenger, "dev.deeplink.sdk.flutter")
        mChannel.setMethodCallHandler(this)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // Only stored here; the activity reaches the SDK when init_sdk runs while one is attached.
        mActRef = WeakReference(binding.activity)
    }

    override fun onDetachedFromActivity() {
        mActRef?.clear()
        mActRef = null
    }

    override fun onDetachedFromActivityForConfigChanges() {
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    }

    /**
     * Removing the handler stops further Dart calls from reaching onMethodCall before the SDK is
     * released.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        mAttached = false
        mChannel.setMethodCallHandler(null)
        AttrSdk.release()
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        // Any argument value that is not a HashMap, including null, leaves args null, so every
        // lookup below yields null and each branch falls back to its defaults or skips the SDK
        // call.
        val args = call.arguments as? HashMap<*, *>
        when (call.method) {
            "enable_log" -> {
                // The logger is installed before logging is switched on, so any output produced
                // from that point goes through FlutterLogger.
                AttrSdk.setLogger(FlutterLogger())
                AttrSdk.logEnabled()
                result.success("")
            }
            "init_sdk" -> {
                val accountId = args?.get("account_id") as? String
                val devToken = args?.get("dev_token") as? String

                // A missing account_id or dev_token goes to the SDK empty, which answers 100 or 101
                // through on_sdk_init_completed.
                run {
                    val metaAppId = args?.get("meta_app_id") as? String
                    val AFKey = args?.get("apps_flyer_dev_key") as? String

                    // Only non-empty values overwrite the config defaults; for example meta_app_id
                    // "" leaves metaAppId untouched while apps_flyer_dev_key "abc" sets
                    // appsFlyerDevKey.
                    val tpcfg = ThirdPartyConfig().apply {
                        if (!metaAppId.isNullOrEmpty()) this.metaAppId = metaAppId
                        if (!AFKey.isNullOrEmpty()) appsFlyerDevKey = AFKey
                    }

                    // The initialisation outcome comes later through the callback as a map
                    // {"code": n}, so Dart receives this call's success before
                    // on_sdk_init_completed arrives.
                    AttrSdk.init(
                        mContext, accountId ?: "", devToken ?: "", tpcfg,
                        object : OnInitializationCallback {
                            override fun onCompleted(code: Int) {
                                invokeCallback("on_sdk_init_completed",
                                    hashMapOf<String, Any?>("code" to code))
                            }
                        }
                    )

                    mActRef?.get()?.let {
                        AttrSdk.setCurrentActivity(it)
                    }

                    result.success("")
                }
            }
            "set_gaid" -> {
                (args?.get("gaid") as? String)?.let {
                    // Like the other setters below, a missing, non-string or empty value is
                    // ignored, yet the call still reports success.
                    if (it.isNotEmpty()) AttrSdk.setGaid(it)
                }
                result.success("")
            }
            "set_package_source" -> {
                (args?.get("package_source") as? String)?.let {
                    if (it.isNotEmpty()) AttrSdk.setPackageSource(it)
                }
                result.success("")
            }
            "set_device_id" -> {
                (args?.get("device_id") as? String)?.let {
                    if (it.isNotEmpty()) AttrSdk.setDeviceId(it)
                }
                result.success("")
            }
            "set_account_id" -> {
                (args?.get("account_id") as? String)?.let {
                    if (it.isNotEmpty()) AttrSdk.setAccountId(it)
                }
                result.success("")
            }
            "set_clipboard_info" -> {
                result.success("")
            }
            "enable_ip_listener" -> {
                AttrSdk.setOnExtraInfoListener(object: OnExtraInfoListener{
                    override fun onUpdate(data: Map<String, Any>) {
                        // Expects client_ip as a list; a missing, non-list or empty value sends
                        // nothing to Dart.
                        val ipList = data["client_ip"] as? List<*>
                        if (ipList != null && ipList.isNotEmpty()) {
                            invokeCallback("on_ip_detected", hashMapOf<String, Any?>("ipList" to ipList))
                        }
                    }
                })
                result.success("")
            }
            "enable_attribution_listener" -> {
                AttrSdk.setOnAttributionListener(object: OnAttributionListener {
                    override fun onAttributionSuccess(attribution: JSONObject) {
                        // The JSON object is sent as its string form, so Dart gets text to parse
                        // rather than a map.
                        invokeCallback("on_attribution_success", attribution.toString())
                        // After engine detachment the result is still posted, and an extra event
                        // records that delivery could not be expected.
                        if (!mAttached) {
                            AttrSdk.logEvent(
                                "AttrSuccessNotifyFailedEvent",
                                hashMapOf("reason" to "Not attached to activity")
                            )
                        }
                    }

                    override fun onAttributionFail(errCode: Int) {
                        // Failure codes use the same {"code": n} map shape as the init completion
                        // callback.
                        invokeCallback("on_attribution_failed", hashMapOf<String, Any?>("code" to errCode))
                    }
                })
                result.success("")
            }
            "get_attribution_info" -> {
                // Returns null to Dart when the SDK holds no attribution yet.
                result.success(AttrSdk.getAttribution()?.toString())
            }
            "log_event" -> {
                val eventName = args?.get("event_type") as? String
                val eventValue = args?.get("extras") as? Map<*, *>
                // An empty or missing event_type skips logging entirely, but the channel call
                // still succeeds.
                if (!eventName.isNullOrEmpty()) {
                    val extras = HashMap<String, Any>()
                    (eventValue?.get("orderNo") as? String)?.let {
                        // orderNo becomes event_id only when non-empty; otherwise extras carries
                        // just order_info.
                        if (it.isNotEmpty()) extras["event_id"] = it
                    }

                    val currency = eventValue?.get("currency") as? String ?: ""
                    // Amounts arrive as strings; "9.99" gives 9.99f and a missing or non-string
                    // value gives 0f.
                    val amount = (eventValue?.get("value") as? String)?.toFloat() ?: 0f
                    val contents = eventValue?.get("contents") as? List<Map<*, *>>
                    val products = ArrayList<ProductInfo>()

                    if (contents != null) {
                        contents.mapTo(products) {
                            var pid = it["productId"] as? String ?: ""
                            val skuId = it["skuId"] as? String ?: ""
                            // A product without productId falls back to skuId; productId "" with
                            // skuId "s1" yields pid "s1", and both empty yields "".
                            if (pid.isEmpty()) pid = skuId
                            // Quantity and price are also strings; quantity "3" and value "2.5"
                            // give 3L and 2.5f, and absent ones give 0L and 0f.
                            ProductInfo(
                                pid,
                                it["productName"] as? String ?: "",
                                (it["quantity"] as? String)?.toLong() ?: 0L,
                                (it["value"] as? String)?.toFloat() ?: 0f
                            )
                        }
                    }

                    // Built for every named event, even without extras; an event with only
                    // event_type sends currency "", amount 0f, an empty product list and empty
                    // search and subscribe strings.
                    val order = OrderInfo(
                        currency, amount, products,
                        eventValue?.get("searchString") as? String ?: "",
                        eventValue?.get("subscribeDay") as? String ?: "" )

                    extras["order_info"] = order

                    AttrSdk.logEvent(eventName, extras)
                }
                result.success("")
            }
            "set_user_info" -> {
                // The first constructor parameter keeps its default value
                AttrSdk.setUserInfo(
                    UserInfo(
                        emails = args?.get("emails") as? MutableList<String>?,
                        phones = args?.get("phones") as? MutableList<String>?,
                        firstName = args?.get("firstName") as? String,
                        lastName = args?.get("lastName") as? String,
                        city = args?.get("city") as? String,
                        countryName = args?.get("countryName") as? String,
                        fbLoginId = args?.get("fbLoginId") as? String))
                // The email and phone lists are cast without checking element types, so they
                // arrive as whatever the Dart list held.
                result.success("")
            }
            "track_app_re_engagement" -> {
                (args?.get("deeplink_info") as? String)?.let {
                    if (it.isNotEmpty()) AttrSdk.trackAppReEngagement(it)
                }
                result.success("")
            }
            "set_wait_for_account_id" -> {
                // A missing or non-boolean value is passed as false.
                AttrSdk.setWaitForAccountId(args?.get("wait_for_account_id") as? Boolean ?: false)
                result.success("")
            }
            "set_wait_for_device_id" -> {
                // Same defaulting as above: anything other than a boolean becomes false.
                AttrSdk.setWaitForDeviceId(args?.get("wait_for_device_id") as? Boolean ?: false)
                result.success("")
            }
            "launch" -> result.success("")
            else -> result.notImplemented()
        }
    }

    /**
     * invokeOnChannel calls invokeMethod on the caller's own thread with no main-thread post, and
     * needs the plugin's channel to be initialised first.
     */
    companion object {
        private const val TAG = "AttributionFlutterPlugin"

        // The body of invokeCallback's posted call, as MultiArgRunnable's default branch runs it.
        @JvmStatic
        fun invokeOnChannel(plugin: AttributionFlutterPlugin, method: String, data: Any?) = plugin.mChannel.invokeMethod(method, data)
    }
}
