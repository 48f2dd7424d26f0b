package appinfo

import android.content.Context

object AppInfo {
    /** The app's version name, "" when it can't be read. */
    fun getAppVersion(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}
