/*
 * Sends one signed API call as a blocking JSON POST on the shared OkHttp client and reports the
 * outcome through the callback. send collects the fields, signs a key-sorted string of them, then
 * swaps the signed bizContent string for the raw params object before building the body. A good
 * response is a JSON object keyed by the method name whose inner object has success set to true.
 * Certain failures count as network errors: TLS and unknown-host exceptions, known error text,
 * HTML or marker bodies, and unparsable JSON. Once the app has been foregrounded and the network
 * is up, these are reported to HttpDnsSwitch and can start HTTP DNS pre-resolution of the server
 * host.
 */
package sdk.http

import android.net.Uri
import app.filelog.LogHelper
import app.flow.AppStatusManager
import app.flow.JsonHelper
import cache.AttrUtil
import dev.deeplink.sdk.AttrSdk
import dev.deeplink.sdk.config.AttrConfig
import storage.AttrStorage
import java.net.UnknownHostException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.security.cert.CertificateException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

internal class HttpRequest(
    private val method:String,
    private val timestamp: Long = System.currentTimeMillis(),
    private val params: Any,
    private val callback: ResponseCallback?
) {

    companion object {
        /**
         * Shared by all requests. It becomes true when a successful status carries an empty body
         * and false after a non-empty one. Error statuses and exceptions leave it unchanged.
         */
        var lastResponseEmpty = false
        //消息中是否包含已知的异常错误
        fun containsKnownError(msg: String?): Boolean {
            // Matching is by substring against HttpDnsSwitch.knownErrors, so any entry that
            // appears anywhere in msg counts.
            if (msg.isNullOrEmpty()) return false
            for (error in HttpDnsSwitch.knownErrors) {
                if (msg.contains(error)) return true
            }
            return false
        }
    }

    /**
     * Construction throws NullPointerException unless HttpDnsResolver.client has already been
     * assigned.
     */
    private val client: OkHttpClient = HttpDnsResolver.client!!
    private val accountId: String = AttrConfig.accountId
    /**
     * A stored "server_host" value replaces the default, and the same value feeds the host used
     * for pre-resolution.
     */
    private val serverHost: String = AttrStorage.getString("server_host", "https://api.attrsdk.example")

    //发送请求
    fun send() : Unit
    {
        val requestParams = mutableMapOf<String, Any?>()
        requestParams["method"] = method
        val bizContent = JsonHelper.toJson(params)
        // The JSON string of params is what gets signed; a null result is signed as "".
        requestParams["bizContent"] = bizContent ?: ""
        requestParams["timestamp"] = timestamp
        requestParams["appid"] = accountId
        // signType travels in the body but is skipped when the signing string is built.
        requestParams["signType"] = "md5"

        //排序后拼接签名串
        val sortedParams: Map<String, Any?> = requestParams.toList()
            .sortedWith { o1, o2 -> o1.first.compareTo(o2.first) }.toMap()
        // Signing string joins keys in ascending order as key=value&, leaving out "sign" and
        // "signType". For example: appid=A&bizContent={"k":1}&method=M&timestamp=T.
        val paramsBuilder = StringBuilder()
        for (it in sortedParams.keys) {
            if (it.isEmpty() || it == "sign" || it == "signType") {
                continue
            }
            paramsBuilder.append(it)
            paramsBuilder.append("=")
            paramsBuilder.append(sortedParams[it])
            paramsBuilder.append("&")
        }
        // At least four non-empty keys always get appended, so there is always a trailing "&" to
        // remove.
        paramsBuilder.deleteCharAt(paramsBuilder.length-1)
        val signature = AttrUtil.sign(paramsBuilder.toString())
        requestParams["sign"] = signature
        LogHelper.log("HttpRequest", "[${requestParams["method"]}] requestParams($requestParams)")

        // The body nests params as an object, not as the JSON string that was signed.
        requestParams["bizContent"] = params
        val body = JsonHelper.toJson(requestParams)
        val request = Request.Builder().url(serverHost).header("x-sdk-version", "2.5.4")
            .post((body ?: "").toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull()))
            .build()
        var isNetworkError = false
        var errReason : String? = null
        try {
            // execute blocks the calling thread until a response arrives or an exception is
            // thrown.
            val response = client.newCall(request).execute()
            if(!response.isSuccessful)
            {
                LogHelper.log("HttpRequest", "sendRequest($method) url(https://api.attrsdk.example) result -> ${response.code}")
                // A non-success status counts as a network error only when its status message
                // contains known error text.
                if(containsKnownError(response.message)) {
                    isNetworkError = true
                    errReason = response.message
                }
                response.close()
                fail(response.message)
                return
            }
            else {
                val responseBody = response.body?.string()
                LogHelper.log( "HttpRequest", "sendRequest($method) url(https://api.attrsdk.example) result -> $responseBody")

                // An empty body fails the callback, cancels the timeout checker and releases the
                // logger. isNetworkError stays false, so network-error handling is skipped.
                if (responseBody.isNullOrEmpty()) {
                    fail("accountId:$accountId, responseBodyStr is null")
                    lastResponseEmpty = true
                    AttrSdk.cancelAttrTimeoutChecker()
                    LogHelper.release()
                    return
                }
                lastResponseEmpty = false
                try {
                    //响应中带有标题标签或 114.114.114.114 时视为无效响应
                    if ((responseBody.contains("<title>") && responseBody.contains("</title>"))
                        || responseBody.contains("114.114.114.114")) {
                        isNetworkError = true
                        errReason = "invalid response -> $responseBody"
                    }
                    val json = JSONObject(responseBody)
                    // For method M, a body such as {"M":{"success":true}} passes the inner
                    // object's string to onSuccess.
                    if (json.has(method)) {
                        val jsonObj = json.getJSONObject(method)
                        if (jsonObj.has("success")) {
                            if (jsonObj.getBoolean("success")) {
                                callback?.onSuccess(jsonObj.toString())
                            }
                            else {
                                // optString gives "" when "message" is missing.
                                fail(jsonObj.optString("message"))
                            }
                        }
                        else {
                            fail("response Miss Key[success]")
                            return
                        }
                    }
                    else {
                        fail("response Miss Key[$method]")
                        return
                    }
                } catch (e: Exception) {
                    // Only JSONException marks a network error. Any other exception here,
                    // including one thrown from onSuccess, only fails the callback.
                    if (e is JSONException) {
                        isNetworkError = true
                        errReason = "JSONException -> ${e.message}"
                    }
                    fail(e.message)
                }
                // Only this path closes the body after reading it.
                response.body?.close()
            }
        } catch (e: Exception) {
            // Failures from execute and from reading the body land here, after the inner catch.
            when (e) {
                is SSLPeerUnverifiedException, is CertificateException -> {
                    isNetworkError = true
                    errReason = "Exception -> ${e.message}"
                }
                is UnknownHostException -> {
                    isNetworkError = true
                    errReason = "network is available and an UnknownHostException occurred"
                }
                else -> {
                    if (containsKnownError(e.message)) {
                        isNetworkError = true
                        errReason = e.message
                    }
                }
            }
            fail(e.message)
        }
        // Network-error handling runs only once AppStatusManager has recorded a foreground
        // notification and AttrSdk reports the network as available.
        if(isNetworkError && AppStatusManager.foregroundNotified) {
            if(AttrSdk.isNetworkAvailable()) {
                HttpDnsSwitch.onNetworkError(errReason ?: "")
                //开启 HttpDNS 预解析
                try {
                    if(HttpDnsSwitch.httpDnsEnabled) {
                        val dnsLoader = HttpDnsHolder.instance
                        if (!dnsLoader.isInitialized()) {
                            LogHelper.log("HttpNDS", "turnOnHttpDNS")
                            val host = Uri.parse(serverHost).host ?: ""
                            if (host.isNotEmpty()) {
                                dnsLoader.value.setPreResolveHosts(listOf(host))
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.log("HttpNDS", "turnOnHttpDNS failed -> ${e.message}")
                }
            }
        }
    }

    /**
     * Every failure path logs through here, and nothing is delivered when callback is null.
     */
    private fun fail(failMsg: String?) {
        LogHelper.log("HttpRequest", "sendRequest($method) failed -> $failMsg")
        callback?.onFailed(failMsg)
    }
}
