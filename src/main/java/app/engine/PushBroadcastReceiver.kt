package app.engine

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.runnables.MultiTaskRunnable

/**
 * Receives the push-alert alarm, SCREEN_ON and TIME_CHANGED: hands the broadcast to the manager's
 * action, then asks Dart to check its pushes ("checkPush" on the pushAlert stream, on the main thread).
 */
class PushBroadcastReceiver(private val manager: PushManager) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        manager.action(intent)
        Handler(Looper.getMainLooper()).post(MultiTaskRunnable(FlutterEngineManager.getInstance(), 29))
    }
}
