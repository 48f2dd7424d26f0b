package app.task

import android.app.Notification
import android.content.Context
import dev.deeplink.guard.util.NotificationUtil
import dev.deeplink.guard.watchdog.ForegroundService

/** Run once ForegroundService is asked to start: shows its notification (the secondary one when given). */
class ShowForegroundNotificationTask(
    private val context: Context,
    private val secondary: Notification?,
    private val primary: Notification
) : () -> Unit {
    override fun invoke() {
        NotificationUtil.showNotification(context, ForegroundService.NOTIFICATION_ID, secondary ?: primary)
    }
}
