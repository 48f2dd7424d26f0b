package dev.deeplink.guard

import android.app.Notification
import android.content.Context
import app.guard.service.BackgroundServiceStarter
import app.guard.service.ForegroundServiceStarter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Starts the keep-alive services; each start runs its checks in a coroutine on the main thread. */
object GuardManager {
    fun startBackgroundService(context: Context, notification: Notification) {
        CoroutineScope(Dispatchers.Main).launch { BackgroundServiceStarter(0, context, notification).run() }
    }

    fun startForegroundService(context: Context, notification: Notification, secondary: Notification?) {
        CoroutineScope(Dispatchers.Main).launch { ForegroundServiceStarter(context, notification, secondary).run() }
    }
}
