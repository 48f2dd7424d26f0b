/*
 * Handles OkHttp results for two kinds of request, chosen by type. With
 * OKHTTP_CALLBACK_TYPE_ANALYTICS, callback is treated as a (Boolean) -> Unit and receives whether
 * the send succeeded. With any other type, it is treated as a function of (sign, result JSON,
 * error message) for an auth request. A successful auth reply must contain a data object with
 * non-empty sign and result strings, and result must pass AfReporter.verify against
 * AfReporter.publicKey() before it is parsed and delivered. Every other auth outcome delivers two
 * nulls and a short error message.
 */
package app.analytics

import app.lifecycle.AfReporter
import app.logging.AppLogger
import dev.deeplink.auth.LogPrinter
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

/**
 * The type parameter is only a loose bound, so callers must pass a function whose shape matches
 * type. The casts below check this only when the callback is invoked.
 */
class ResponseCallback<T : Function<Any>>(private val callback: T?, private val type: Int) :
    Callback {


    override fun onFailure(call: Call, e: IOException) {
        when(type){
            OKHTTP_CALLBACK_TYPE_ANALYTICS->{
                AppLogger.log(HttpDataSender.TAG, "send failed errMsg:" + e.message)
                (callback as Function1<Boolean, Unit>).invoke(false)
            }
            else ->{
                LogPrinter.log("DLinkAuth", "request auth failed, errMsg:" + e.message)
                (callback as Function3<String?, JSONObject?, String, Unit>).invoke(null, null, e.message ?: "")
            }
        }
    }

    override fun onResponse(call: Call, response: Response) {

        when(type) {
            OKHTTP_CALLBACK_TYPE_ANALYTICS -> {
                (callback as Function1<Boolean, Unit>).invoke(response.isSuccessful)
                AppLogger.log(
                    HttpDataSender.TAG,
                    if (response.isSuccessful) {
                        "send success"
                    } else {
                        "send failed errMsg:" + response.message
                    }
                )
                response.close()
            }
            else -> {
                var errorMsg = ""

                // For a non-2xx reply the error is the HTTP status message, and the method returns
                // without reading the body.
                if (response.isSuccessful.not()) {
                    LogPrinter.log("DLinkAuth", "request auth failed, errMsg:" + response.message)
                    (callback as Function3<String?, JSONObject?, String, Unit>).invoke(
                        null,
                        null,
                        response.message
                    )

                    return
                }

                try {
                    // errorMsg records the first check that fails, and that message is delivered
                    // by the single failure call after the checks.
                    val responseBodyStr: String? = response.body?.string()
                    if (responseBodyStr.isNullOrEmpty()) {
                        LogPrinter.log("DLinkAuth", "request auth failed, errMsg:responseBodyStr is null")
                        errorMsg = "responseBodyStr is null"
                    } else {
                        LogPrinter.log("DLinkAuth", "request auth success, result:$responseBodyStr")
                        // A malformed body makes the JSONObject constructor throw, and the catch
                        // passes the exception message on. optJSONObject yields null when "data"
                        // is missing or is not an object.
                        val data = JSONObject(responseBodyStr).optJSONObject("data")
                        if (data == null) {
                            errorMsg = "data is null"
                        } else {
                            // optString returns an empty string for a missing key, so the
                            // emptiness checks also catch absent fields.
                            val sign = data.optString("sign")
                            if (sign.isNullOrEmpty()) {
                                errorMsg = "sign is null"
                            } else {
                                // result is the signed text. It is parsed and delivered together
                                // with sign only after the signature check passes.
                                val result = data.optString("result")
                                if (result.isNullOrEmpty()) {
                                    errorMsg = "result is null"
                                } else if (AfReporter.verify(result, sign, AfReporter.publicKey())) {
                                    (callback as Function3<String?, JSONObject?, String, Unit>).invoke(
                                        sign,
                                        JSONObject(result),
                                        ""
                                    )
                                    // Returning here skips the generic failure call below.
                                    return
                                } else {
                                    errorMsg = "invalid result"
                                }
                            }
                        }
                    }
                    (callback as Function3<String?, JSONObject?, String, Unit>).invoke(null, null, errorMsg)
                } catch (e: java.lang.Exception) {
                    // This catches errors from reading the body and from parsing JSON. A null
                    // exception message is delivered as an empty string.
                    LogPrinter.log("DLinkAuth", "request auth failed, errMsg:" + e.message)
                    (callback as Function3<String?, JSONObject?, String, Unit>).invoke(null, null, e.message ?: "")
                }

            }
        }
    }


    companion object {
        /**
         * Any other type value selects the auth handling.
         */
        const val OKHTTP_CALLBACK_TYPE_ANALYTICS = 0
    }
}
