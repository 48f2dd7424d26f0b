/*
 * Wraps the system NotificationManager to check whether the app may post notifications, to check
 * whether a notification with a given id is showing, and to post one.
 */
package dev.deeplink.guard.util

import android.app.Notification
import android.app.NotificationManager
import android.content.Context

object NotificationUtil {
    private fun manager(context: Context) =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun isNotificationEnabled(context: Context): Boolean = manager(context).areNotificationsEnabled()

    fun isNotificationExist(context: Context, id: Int): Boolean =
        manager(context).activeNotifications.any { it.id == id }

    fun showNotification(context: Context, id: Int, notification: Notification) {
        manager(context).notify(id, notification)
    }
}
