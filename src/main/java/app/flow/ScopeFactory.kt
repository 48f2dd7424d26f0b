/*
 * Each call builds a new scope on the default dispatcher; its supervisor job keeps one child's
 * failure from cancelling siblings, and uncaught exceptions are logged.
 */
package app.flow

import dev.deeplink.guard.log.DaemonLogger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object ScopeFactory : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, e ->
            DaemonLogger.e("ASST_FLOW", "unhandled: $e")
        }
    )
}
