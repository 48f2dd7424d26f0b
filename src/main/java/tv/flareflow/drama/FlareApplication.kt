/*
 * Sets up the process when the app starts. On Android 8.0 and later it registers a high-importance
 * notification channel. It then attaches the process lifecycle owner to this application, adds an
 * AppStopObserver built with the application, and asks the engine manager to pre-create a Flutter
 * engine under PRE_CREATE_ENGINE_ID. The companion builds a notification with a given title and
 * text whose tap opens the package's launch intent.
 */
package tv.flareflow.drama

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.lifecycle.ProcessLifecycleOwner
import app.engine.AppStopObserver
import app.engine.DrawableIds
import app.engine.FlutterEngineManager
import app.runnables.PushNotificationHelper

class FlareApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Notification channels and their API exist only from API 26 (O), so older versions skip
        // this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel's id and its visible name are both "flareflow". Creating a channel whose
            // id already exists adds no second channel, so running this on every start is
            // harmless.
            getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
                NotificationChannel("flareflow", "flareflow", NotificationManager.IMPORTANCE_HIGH)
            )
        }
        ProcessLifecycleOwner.get().attach(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppStopObserver(this))
        // MainActivity.provideFlutterEngine looks this engine up under the same constant. If the
        // two ids ever differ, the lookup finds nothing.
        FlutterEngineManager.getInstance().preCreateFlutterEngine(this, PRE_CREATE_ENGINE_ID)
    }

    companion object {
        const val PRE_CREATE_ENGINE_ID = "preCreateEngine"

        /** The keep-alive services' notification, on the guard's daemon channel; a tap opens the app. */
        fun createServiceNotification(context: Context, title: String, content: String): Notification {
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            // From API 26 a builder must name a channel, so the daemon channel is registered
            // before its id is handed to the builder.
            val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = PushNotificationHelper.createDaemonNotificationChannel()
                PushNotificationHelper.setPublicLockscreen(channel)
                context.getSystemService(NotificationManager::class.java)!!.createNotificationChannel(channel)
                Notification.Builder(context, channel.id)
            } else {
                // Below API 26 the constructor without a channel is the only one available.
                @Suppress("DEPRECATION") Notification.Builder(context)
            }
            // Request code 0 with the same launch intent matches the same PendingIntent on each
            // call. FLAG_IMMUTABLE is required for PendingIntents from Android 12.
            return builder
                .setSmallIcon(DrawableIds.ic_notification_white)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE))
                .build()
        }
    }
}
