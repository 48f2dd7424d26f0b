package dev.deeplink.fingerprint

import android.content.Context
import app.request2.RequestResult
import creator.CustomIdCreator
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import storage.AttrStorage
import java.io.IOException
import java.security.MessageDigest
import kotlin.coroutines.resume

/**
 * The fingerprint SDK: the ids it sends, the common parameters of a request and the request
 * itself. invalidAccount is true after the server has answered "10010".
 */
object Fingerprint {
    @Volatile
    var invalidAccount = false

    private val creator = CustomIdCreator()
    private val client by lazy { OkHttpClient() }

    // The SDK's server host, which a run or test on this machine points at its stand-in.
    private val serverUrl: String
        get() = AttrStorage.getString("server_host", "https://api.attrsdk.example")

    fun getGaidCreator(): CustomIdCreator? = creator

    fun getCustomCreator(): CustomIdCreator? = creator

    /** Adds the app id, the time and their signature with the app key. */
    fun addCommonParam(params: JSONObject, appId: String, appKey: String) {
        val timestamp = System.currentTimeMillis()
        val digest = MessageDigest.getInstance("MD5").digest("$appId$timestamp$appKey".toByteArray())
        params.put("appId", appId)
        params.put("timestamp", timestamp)
        params.put("sign", digest.joinToString("") { "%02x".format(it) })
    }

    /**
     * Posts params as JSON to the server's path and waits for its answer
     * {"success", "code", "message", "data"}. A failed call or an unreadable answer gives an
     * unsuccessful result; cancelling the caller cancels the call.
     */
    suspend fun sendRequestSync(context: Context, path: String, params: JSONObject): RequestResult {
        val request = Request.Builder()
            .url(serverUrl.trimEnd('/') + path)
            .post(params.toString().toRequestBody("application/json;charset=utf-8".toMediaType()))
            .build()
        val call = client.newCall(request)
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    continuation.resume(RequestResult(false, null, e.message))
                }

                override fun onResponse(call: Call, response: Response) {
                    val result = try {
                        val json = JSONObject(response.body?.string() ?: "")
                        RequestResult(json.optBoolean("success"), json.optJSONObject("data"),
                            json.optString("message"), json.optString("code"))
                    } catch (e: Exception) {
                        RequestResult(false, null, "HTTP ${response.code}: ${e.message}")
                    } finally {
                        response.close()
                    }
                    continuation.resume(result)
                }
            })
        }
    }
}
