/*
 * Listens for a package-scoped push-alert broadcast, plus screen-on and time-changed broadcasts,
 * and keeps a repeating alarm running for the alert action. registerReceiver first undoes any
 * earlier registration and alarm, then registers the receiver with the filter and starts a new
 * alarm. unregisterReceiver removes both. The receiver is a PushBroadcastReceiver built with this
 * manager. The secondary constructor wraps a PushEventCallback into the action lambda.
 */
package app.engine

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import app.runnables.PushNotificationHelper
import com.facebook.appevents.AppHelpers
import unnamed.LogFormatter

class PushManager(private val context: Context, val action: (Any?) -> Unit) {
    /** Receives each push-alert broadcast as (alert = the broadcast's action, desc, callTime). */
    fun interface PushEventCallback {
        fun onPushEvent(alert: String, desc: String, callTime: Long)
    }

    /**
     * An argument that is not an Intent reaches the callback with an empty alert and an empty
     * desc, stamped with the current time.
     */
    constructor(context: Context, callback: PushEventCallback) : this(context, { intent ->
        val broadcast = intent as? Intent
        callback.onPushEvent(broadcast?.action ?: "", broadcast?.getStringExtra("desc") ?: "", System.currentTimeMillis())
    })

    private val mBroadcastReceiver = PushBroadcastReceiver(this)
    private var isRegistered: Boolean = false
    private var pendingIntent: PendingIntent? = null
    internal var alertAction: String = ""

    fun getAlertAction(): String {
        // When alertAction is empty it is built lazily from the package name, for example
        // "com.example.pushAlert", and kept for later calls.
        if (alertAction.isEmpty()) alertAction = "${context.packageName}.pushAlert"
        return alertAction
    }

    fun registerReceiver() {
        // Tearing down first keeps repeated calls from stacking registrations or alarms.
        unregisterReceiver()
        if (!isRegistered) {
            Log.i("PushManager", "registerBroadcastReceiver")
            isRegistered = true
            val filters = IntentFilter().apply {
                addAction(getAlertAction())
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_TIME_CHANGED)
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) PushNotificationHelper.registerPushReceiver(context, mBroadcastReceiver, filters)
                else context.registerReceiver(mBroadcastReceiver, filters)
            } catch (e: Exception) {
                LogFormatter.log("registerBroadcastReceiver failed -> ", e.message, "PushManager")
                // A failed registration leaves the flag false, so a later unregister skips
                // unregisterReceiver for a receiver that was never added.
                isRegistered = false
            }
        }
        // The alarm is started even when receiver registration failed, and its PendingIntent is
        // kept so unregisterReceiver can cancel it.
        pendingIntent = AppHelpers.startRepeatingAlarm(context, getAlertAction())
    }

    fun unregisterReceiver() {
        if (isRegistered) {
            isRegistered = false
            Log.i("PushManager", "unregisterBroadcastReceiver")
            try {
                context.unregisterReceiver(mBroadcastReceiver)
            } catch (e: Exception) {
                LogFormatter.log("unregisterBroadcastReceiver failed -> ", e.message, "PushManager")
            }
        }
        // The alarm is cancelled even if the receiver was not registered.
        pendingIntent?.let { AppHelpers.cancelAlarm(it, context) }
        pendingIntent = null
    }
}
