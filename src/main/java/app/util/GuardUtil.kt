package app.util

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import dev.deeplink.guard.log.DaemonLogger
import dev.deeplink.guard.watchdog.ForegroundService

object GuardUtil {
    /** The app is in the background unless the process lifecycle is started. */
    fun isAppInBackground(context: Context): Boolean =
        !ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /** Starts ForegroundService with the notification it shows, then runs the callback. */
    fun startForegroundService(context: Context, notification: Notification?, callback: (() -> Unit)?) {
        val intent = Intent(context, ForegroundService::class.java)
            .putExtra(ForegroundService.EXTRA_NOTIFICATION, notification)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(intent)
        else context.startService(intent)
        callback?.invoke()
    }

    fun logError(tag: String, msg: String) {
        DaemonLogger.e(tag, msg)
    }
}
