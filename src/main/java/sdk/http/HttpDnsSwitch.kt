package sdk.http

import app.filelog.LogHelper

/**
 * The HTTP DNS switch: off until a request fails in a way that points at DNS (a known error, an
 * invalid or hijacked response) or the hijack check finds one; release turns it off again.
 */
object HttpDnsSwitch {
    @Volatile
    var httpDnsEnabled = false

    val knownErrors = listOf("Unable to resolve host", "No address associated with hostname", "not verified")

    fun onNetworkError(reason: String) {
        LogHelper.log("HttpNDS", "onNetworkError -> $reason")
        httpDnsEnabled = true
    }
}
