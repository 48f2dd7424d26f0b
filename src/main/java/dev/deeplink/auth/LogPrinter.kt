package dev.deeplink.auth

import android.util.Log

/** The authorisation part's log, off until enableLog. */
object LogPrinter {
    @Volatile
    var enabled = false

    fun enableLog() {
        enabled = true
    }

    fun log(tag: String, msg: String) {
        if (enabled) {
            Log.d(tag, msg)
        }
    }
}
