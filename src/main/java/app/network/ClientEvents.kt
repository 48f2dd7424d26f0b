/*
 * Gives OkHttp an EventListener factory that logs each call's URL, and the error message on
 * failure.
 */
package app.network

import app.logging.AppLogger
import java.io.IOException
import okhttp3.Call
import okhttp3.EventListener

/** Logs the end of each analytics upload call. */
object ClientEvents {
    /**
     * A new listener is made for each call, and every other event keeps EventListener's empty
     * defaults; AppLogger writes lines only while debugEnabled is set.
     */
    val factory = EventListener.Factory {
        object : EventListener() {
            override fun callEnd(call: Call) {
                AppLogger.log("ClientEvents", "callEnd -> ${call.request().url}")
            }

            override fun callFailed(call: Call, ioe: IOException) {
                AppLogger.log("ClientEvents", "callFailed -> ${call.request().url} ${ioe.message}")
            }
        }
    }
}
