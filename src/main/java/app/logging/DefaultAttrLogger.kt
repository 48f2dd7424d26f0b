package app.logging

import android.util.Log
import dev.deeplink.sdk.log.IAttrLogger

/** The SDK's logger until setLogger replaces it: lines go to logcat. */
class DefaultAttrLogger : IAttrLogger {
    override fun onLog(level: Int, tag: String, msg: String) {
        Log.println(if (level <= 1) Log.DEBUG else Log.INFO, tag, msg)
    }
}
