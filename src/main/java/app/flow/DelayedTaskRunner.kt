package app.flow

import dev.deeplink.guard.log.DaemonLogger
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

class DelayedTaskRunner(private val variant: Int, private val payload: Any?) {
    suspend fun invokeSuspend() {
        when (variant) {
            // Variants 0..3 carry an optional action that runs only while the job is active
            0, 1, 2, 3 -> {
                if (coroutineContext.isActive) {
                    // A null payload does nothing; a non-function payload fails this cast.
                    val action = payload as (() -> Unit)?
                    action?.invoke()
                }
            }
            // Any other variant carries the failure of a delay and logs it
            else -> {
                // A null payload still logs, as "delay failed -> null".
                val error = payload as Throwable?
                DaemonLogger.e("TaskUtil", "delay failed -> $error")
            }
        }
    }

}
