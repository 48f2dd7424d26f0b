package app.network

import okhttp3.OkHttpClient

/** The one OkHttpClient that every HttpDataSender shares; built by the first of them. */
object HttpClientHolder {
    val lock = Any()
    lateinit var mClient: OkHttpClient
}
