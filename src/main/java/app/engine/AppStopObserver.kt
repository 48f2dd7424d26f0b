/*
 * When the observed lifecycle reaches onStop, asks GuardManager to start both a background service
 * and a foreground service, each with its own freshly built notification that uses the same title
 * and content strings.
 */
package app.engine

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import dev.deeplink.guard.GuardManager
import tv.flareflow.drama.FlareApplication

class AppStopObserver(
    private val app: FlareApplication
) : DefaultLifecycleObserver {

    override fun onStop(owner: LifecycleOwner) {

        GuardManager.startBackgroundService(
            app,
            FlareApplication.createServiceNotification(
                app,
                app.getString(StringIds.save_live_notification_title),
                app.getString(StringIds.save_live_notification_content)
            )
        )

        // Both calls run on every onStop, so they repeat each time the owner stops again.
        GuardManager.startForegroundService(
            app,
            FlareApplication.createServiceNotification(
                app,
                app.getString(StringIds.save_live_notification_title),
                app.getString(StringIds.save_live_notification_content)
            ),
            null
        )
    }
}
