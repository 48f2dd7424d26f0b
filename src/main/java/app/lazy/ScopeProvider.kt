/*
 * A lambda that builds a coroutine scope on the Default dispatcher with ErrorHandler attached. Its
 * supervisor job keeps one child's failure from cancelling the others.
 */
package app.lazy

import app.flow.ErrorHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal val ScopeProvider = {
    CoroutineScope(SupervisorJob() + Dispatchers.Default + ErrorHandler(CoroutineExceptionHandler.Key, 2))
}
