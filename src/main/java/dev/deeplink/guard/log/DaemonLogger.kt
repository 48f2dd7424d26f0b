package dev.deeplink.guard.log

import android.util.Log

/** Log lines of the keep-alive guard. */
object DaemonLogger {
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
