package dev.deeplink.guard.watchdog

import android.app.Service
import android.content.Intent
import android.os.IBinder
import dev.deeplink.guard.log.DaemonLogger

/** The plain keep-alive service started while the app is in the background. */
class BackgroundService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        DaemonLogger.i("BackgroundService", "started")
        return START_STICKY
    }
}
