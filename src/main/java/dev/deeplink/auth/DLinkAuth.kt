package dev.deeplink.auth

import android.content.Context
import app.analytics.ResponseCallback
import app.lazy.AuthResultCallback
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The SDK's licence check. The first component to register asks the authorisation server once per
 * process; ResponseCallback accepts only a reply signed over its result. Every registered component
 * hears the answer; one that registers later hears it at once. Until the answer arrives, components
 * run as authorised.
 */
object DLinkAuth {
    const val TAG = "DLinkAuth"

    // The authorisation server; a run or test on this machine points it at its stand-in.
    @Volatile
    var serverUrl = "https://auth.deeplink.example/sdk/auth"

    // True while the request is out.
    @Volatile
    @JvmField
    var d = false

    @Volatile
    var authorized: Boolean? = null
        private set

    private val callbacks = CopyOnWriteArrayList<(Boolean) -> Unit>()
    private val client by lazy { OkHttpClient() }

    fun registerAuthComponent(context: Context, callback: (Boolean) -> Unit) {
        synchronized(this) {
            val answer = authorized
            if (answer == null) {
                callbacks.add(callback)
                if (d) return
                d = true
            } else {
                callback(answer)
                return
            }
        }
        val params = mapOf("packageName" to context.packageName, "platform" to "android")
        val resultCallback = AuthResultCallback(params)
        try {
            val request = Request.Builder()
                .url(serverUrl)
                .post(JSONObject(params).toString().toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull()))
                .build()
            client.newCall(request).enqueue(ResponseCallback(resultCallback, 1))
        } catch (e: Exception) {
            LogPrinter.log(TAG, "request auth failed, errMsg:" + e.message)
            resultCallback(null, null, e.message ?: "")
        }
    }

    /**
     * data is the verified signature and additionals the signed result, or both null with the
     * reason. Only a signed result for this package that says "authorized" authorises.
     */
    fun handleAuthResult(authParams: Map<*, *>, data: String?, additionals: JSONObject?, reason: String) {
        val granted = data != null && additionals != null &&
            additionals.optString("packageName") == authParams["packageName"] &&
            additionals.optBoolean("authorized", false)
        LogPrinter.log(TAG, "auth result:$granted reason:$reason")
        val waiting: List<(Boolean) -> Unit>
        synchronized(this) {
            authorized = granted
            waiting = ArrayList(callbacks)
            callbacks.clear()
        }
        waiting.forEach { it(granted) }
    }
}
