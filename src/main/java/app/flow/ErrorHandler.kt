package app.flow

import dev.deeplink.guard.log.DaemonLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/** Logs a coroutine's uncaught failure; kind tells which scope it came from. */
class ErrorHandler(key: CoroutineContext.Key<*>, private val kind: Int) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        DaemonLogger.e("TaskUtil", "scope($kind) unhandled -> $exception")
    }
}
