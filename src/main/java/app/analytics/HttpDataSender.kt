/*
 * Sends analytics event batches to the analytics server over HTTP with OkHttp. Building a sender
 * with TYPE_HTTP_OKHTTP creates the OkHttp client in HttpClientHolder under its lock, but only if
 * none has been set yet, so later senders reuse the same client. send posts the package's events
 * JSON with an account header and passes the asynchronous outcome to a ResponseCallback, which
 * reports success or failure through finished. serverUrl is a shared volatile setting that is read
 * on every send.
 */
package app.analytics

import app.logging.AppLogger
import app.network.ClientEvents
import app.network.HttpClientHolder
import dev.deeplink.analytics.Analytics
import dev.deeplink.analytics.core.sender.IDataSender
import dev.deeplink.analytics.core.service.DataPackage
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class HttpDataSender(type: Int) :
    IDataSender {
    val mType: Int

    init {
        mType = type
        if (type == TYPE_HTTP_OKHTTP) {
            // Holding the lock makes the check and the assignment one step, so two senders built
            // at the same moment on different threads cannot both create a client.
            synchronized(HttpClientHolder.lock) {
                // mClient is lateinit, so reading it before it has been set throws
                val hasClient = try {
                    HttpClientHolder.mClient
                    true
                } catch (e: UninitializedPropertyAccessException) {
                    false
                }
                if (!hasClient) {
                    val unit = TimeUnit.MILLISECONDS
                    // Timeouts are in milliseconds: 24 s to connect, 30 s to write and 20 s to
                    // read. The spec list allows modern TLS, older TLS and plain HTTP, and
                    // ClientEvents.factory attaches an event listener to each call.
                    HttpClientHolder.mClient = OkHttpClient.Builder()
                        .connectTimeout(24000L, unit)
                        .writeTimeout(30000L, unit)
                        .readTimeout(20000L, unit)
                        .connectionSpecs(
                            listOf(
                                ConnectionSpec.MODERN_TLS,
                                ConnectionSpec.COMPATIBLE_TLS,
                                ConnectionSpec.CLEARTEXT
                            )
                        )
                        .eventListenerFactory(ClientEvents.factory)
                        .build()
                }
            }
        }
    }

    override fun send(dataPackage: DataPackage, finished: Function1<Boolean, Unit>) {
        // Only TYPE_HTTP_URLCONNECTION is matched explicitly, so every other value,
        // TYPE_HTTP_OKHTTP included, takes the OkHttp path.
        when (mType) {
            TYPE_HTTP_URLCONNECTION -> {}
            else -> {
                // The account header falls back to "Unknown" when no analytics config has been
                // set.
                val request: Request = Request.Builder()
                    .url(serverUrl)
                    .header("X-AccountId", Analytics.analyticsConfig?.accountId ?: "Unknown")
                    .post(
                        dataPackage.eventsJson.toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
                    )
                    .build()

                // If no OkHttp sender has been constructed yet, reading mClient throws
                // UninitializedPropertyAccessException and the catch reports false. Otherwise
                // enqueue returns at once, and finished is called later from OkHttp's thread by
                // the callback.
                try {
                    HttpClientHolder.mClient.newCall(request).enqueue(
                        ResponseCallback(finished, ResponseCallback.OKHTTP_CALLBACK_TYPE_ANALYTICS)
                    )
                } catch (ex: Exception) {
                    AppLogger.log(TAG, "send failed errMsg:" + ex.message)
                    finished.invoke(false)
                }
            }
        }
    }

    companion object {
        const val TYPE_HTTP_URLCONNECTION: Int = 0
        const val TYPE_HTTP_OKHTTP: Int = 1
        /**
         * ResponseCallback also uses this tag for the analytics send logs.
         */
        const val TAG: String = "ValidateDataSender"
        // The analytics server; a run or test on this machine points it at its stand-in.
        @Volatile
        var serverUrl: String = "https://api-events.example/api/event/track"
    }

}
