package dev.deeplink.sdk.bean.core

/** The server's "extra" answer kept per campaign type: initAf tells whether AF may be turned on. */
data class ResponseExtra(
    val initAf: Boolean? = null
)
