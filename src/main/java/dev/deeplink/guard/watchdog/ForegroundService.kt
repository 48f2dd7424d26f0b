/*
 * A sticky service that, when its start intent carries a Notification extra, moves itself to the
 * foreground with that notification under the fixed id 1002.
 */
package dev.deeplink.guard.watchdog

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import dev.deeplink.guard.log.DaemonLogger

/** The keep-alive foreground service: it shows the notification it is started with. */
class ForegroundService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // API 33 added the typed getParcelableExtra, and older releases use the deprecated untyped
        // form.
        val notification = if (Build.VERSION.SDK_INT >= 33) {
            intent?.getParcelableExtra(EXTRA_NOTIFICATION, Notification::class.java)
        } else {
            @Suppress("DEPRECATION") intent?.getParcelableExtra(EXTRA_NOTIFICATION)
        }
        // Without the extra, the service keeps running without calling startForeground.
        if (notification != null) startForeground(NOTIFICATION_ID, notification)
        DaemonLogger.i("ForegroundService", "started")
        return START_STICKY
    }

    companion object {
        const val EXTRA_NOTIFICATION = "notification"
        const val NOTIFICATION_ID = 1002
    }
}
