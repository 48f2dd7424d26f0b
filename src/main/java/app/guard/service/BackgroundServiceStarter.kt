/*
 * Starts a guard service chosen by mode: 0 tries BackgroundService, and any other mode tries
 * ForegroundService. Each path starts its service only when the app is in the background, and logs
 * why otherwise. If the background attempt throws, the given notification is posted when allowed,
 * and a flow later runs a ContextTask on the main thread.
 */
package app.guard.service

import android.app.Notification
import android.content.Context
import android.content.Intent
import app.flow.DelayedTaskRunner
import app.flow.EmitDelayFlow
import app.task.ContextTask
import app.util.GuardUtil
import com.facebook.appevents.AppHelpers
import dev.deeplink.guard.log.DaemonLogger
import dev.deeplink.guard.util.NotificationUtil
import dev.deeplink.guard.watchdog.BackgroundService
import dev.deeplink.guard.watchdog.ForegroundService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion

class BackgroundServiceStarter(
    private val mode: Int,
    private val context: Context,
    private val notification: Notification?
) {

    suspend fun run() {
        if (mode == 0) {
            startBackground()
        } else {
            startForeground()
        }
    }

    private fun startBackground() {
        /**
         * 啟動背景服務
         */
        try {
            // 是否已經啟動過BackgroundService
            val isStartedBG = AppHelpers.isServiceRunning(context, "dev.deeplink.guard.watchdog.BackgroundService")

            if (isStartedBG) {
                DaemonLogger.e(
                    "BackgroundService", "start failed -> BackgroundService is running"
                )
            } else {
                // App 是否在背景
                val isApplicationBackground = GuardUtil.isAppInBackground(context)

                if (isApplicationBackground) {
                    DaemonLogger.i("BackgroundService", "start")

                    // Any exception from the checks above or from startService leads to the
                    // notification fallback in the catch block.
                    context.startService(Intent(context, BackgroundService::class.java))
                } else {
                    DaemonLogger.e(
                        "BackgroundService", "start failed -> not in background"
                    )
                }
            }
        } catch (e: Exception) {
            DaemonLogger.e(
                "BackgroundService", "start failed -> ${e.message}"
            )

            // The fallback needs a non-null notification, notifications enabled and the app still
            // in the background. If any of these fails, the method ends after the log.
            if (notification != null && NotificationUtil.isNotificationEnabled(context)) {
                val isApplicationBackground = GuardUtil.isAppInBackground(context)

                // Inside this check, the flow runs EmitDelayFlow(3, this, 2000L) on
                // Dispatchers.Default. Its completion handler runs DelayedTaskRunner with a
                // ContextTask, and catch passes upstream errors to DelayedTaskRunner kind 4.
                if (isApplicationBackground) {
                    // The notification is posted only when none with
                    // ForegroundService.NOTIFICATION_ID is showing, so repeated failures do not
                    // post it twice.
                    if (!NotificationUtil.isNotificationExist(context, ForegroundService.NOTIFICATION_ID)) {
                        NotificationUtil.showNotification(context, ForegroundService.NOTIFICATION_ID, notification)
                    }

                    // flow 完成時於主執行緒執行 ContextTask
                    flow<Int> { EmitDelayFlow(3, this, 2000L).invokeSuspend() }
                        .flowOn(Dispatchers.Default)
                        .onCompletion { DelayedTaskRunner(3, ContextTask(context, 9)).invokeSuspend() }
                        .flowOn(Dispatchers.Main)
                        .catch { DelayedTaskRunner(4, it).invokeSuspend() }
                        .launchIn(CoroutineScope(Dispatchers.Default))
                }
            }
        }
    }

    /**
     * Unlike startBackground, nothing here is caught, and an already running ForegroundService is
     * skipped without a log. The notification may be null and is passed on unchanged with a null
     * callback.
     */
    private fun startForeground() {
        // App 是否在背景
        val isApplicationBackground = GuardUtil.isAppInBackground(context)

        when {
            isApplicationBackground.not() -> {
                DaemonLogger.e(
                    "ForegroundService", "start failed -> not in background"
                )
            }

            else -> {
                // 是否已經啟動過ForegroundService
                val check = AppHelpers.isServiceRunning(context, "dev.deeplink.guard.watchdog.ForegroundService")

                when {
                    check.not() -> {
                        GuardUtil.startForegroundService(context, notification, null)
                    }
                }
            }
        }
    }
}
