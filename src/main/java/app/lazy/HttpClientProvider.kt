/*
 * A lambda that builds a new OkHttp client with 15-second connect, write and read timeouts. It
 * accepts modern TLS, compatible TLS or cleartext connections, and attaches event listeners from
 * ClientEvents.factory.
 */
package app.lazy

import app.network.ClientEvents
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient

internal val HttpClientProvider = {
    OkHttpClient.Builder()
        .connectTimeout(15000, TimeUnit.MILLISECONDS)
        .writeTimeout(15000, TimeUnit.MILLISECONDS)
        .readTimeout(15000, TimeUnit.MILLISECONDS)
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
