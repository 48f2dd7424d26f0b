/*
 * Starts the ForegroundService unless it is already running. Below Android O it starts at once
 * with NullCallback.NULL and skips the other checks. From O on it needs the app in the background
 * and a non-null notification, and passes a ShowForegroundNotificationTask built from both
 * notifications as the callback. Each refused start is logged.
 */
package app.guard.service

import android.app.Notification
import android.content.Context
import android.os.Build
import app.lifecycle.NullCallback
import app.task.ShowForegroundNotificationTask
import app.util.GuardUtil
import com.facebook.appevents.AppHelpers
import dev.deeplink.guard.log.DaemonLogger

class ForegroundServiceStarter(
    private val context: Context,
    private val notification: Notification?,
    private val secondaryNotification: Notification?
) {

    suspend fun run() {
        // 是否已經啟動過ForegroundService
        val isStartedFG = AppHelpers.isServiceRunning(context, "dev.deeplink.guard.watchdog.ForegroundService")

        when {
            isStartedFG.not() -> {
                when {
                    // The early return keeps pre-O devices out of the checks below, so there a
                    // null notification is passed on unchanged.
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> {
                        GuardUtil.startForegroundService(context, notification, NullCallback.NULL)
                        return
                    }
                }

                // App 是否在背景
                val isApplicationBackground = GuardUtil.isAppInBackground(context)

                when {
                    isApplicationBackground.not() -> {
                        DaemonLogger.e(
                            "ForegroundService", "start failed -> not in background"
                        )
                    }

                    notification == null -> {
                        DaemonLogger.e(
                            "ForegroundService", "start failed -> notification is null"
                        )
                    }

                    else -> {
                        // secondaryNotification may be null; only the primary notification is
                        // checked above.
                        val callback =
                            ShowForegroundNotificationTask(context, secondaryNotification, notification)
                        GuardUtil.startForegroundService(context, notification, callback)
                    }
                }
            }

            else -> {
                DaemonLogger.e(
                    "ForegroundService", "start failed -> ForegroundService is running"
                )
            }
        }
    }
}
