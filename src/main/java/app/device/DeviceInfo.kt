package app.device

import android.os.Build

/** Device facts for the requests: the App Set ID once AppSet answers, and the device block. */
object DeviceInfo {
    @Volatile
    var appSetId: String = ""

    fun getDeviceInfo(): Map<String, String> = mapOf(
        "brand" to Build.BRAND,
        "model" to Build.MODEL,
        "os_version" to Build.VERSION.RELEASE,
        "app_set_id" to appSetId
    )
}
