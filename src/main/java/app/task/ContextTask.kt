package app.task

import android.content.Context
import android.content.Intent
import dev.deeplink.guard.log.DaemonLogger
import dev.deeplink.guard.watchdog.BackgroundService

/** A task on a target picked by kind: 9 retries starting BackgroundService. */
class ContextTask(private val target: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        9 -> {
            val context = target as Context
            try {
                context.startService(Intent(context, BackgroundService::class.java))
            } catch (e: Exception) {
                DaemonLogger.e("BackgroundService", "retry failed -> ${e.message}")
                null
            }
        }
        else -> throw IllegalArgumentException("unknown kind $kind")
    }
}
