package dev.deeplink.sdk.flutter.attribution_flutter

import android.util.Log
import dev.deeplink.sdk.log.IAttrLogger

/** The plugin's logger after enable_log: every SDK line goes to logcat under its own tag. */
class FlutterLogger : IAttrLogger {
    override fun onLog(level: Int, tag: String, msg: String) {
        Log.d("AttributionFlutterPlugin", "[$tag] $msg")
    }
}
