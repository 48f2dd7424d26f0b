package app.logging

import android.content.Context
import android.util.Log

/** The analytics SDK's log: lines go to logcat only once debug mode has switched it on. */
object AppLogger {
    @Volatile
    var debugEnabled = false

    fun log(tag: String, msg: String) {
        if (debugEnabled) {
            Log.d("Analytics-$tag", msg)
        }
    }

    fun appVersion(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}
