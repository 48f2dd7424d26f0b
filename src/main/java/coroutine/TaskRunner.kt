/*
 * Runs suspend blocks on a lazily created IO scope and passes each job's completion cause, with
 * its tag and optional callback, to a TaskCallback; a separate Default-dispatcher scope is exposed
 * for other callers.
 */
package coroutine

import app.analytics2.TaskCallback
import app.flow.ErrorHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object TaskRunner {
    fun launch(tag: String, block: suspend CoroutineScope.() -> Unit, complete: ((error: Throwable?) -> Unit)?) {
        // invokeOnCompletion receives null on normal completion and the failure or cancellation
        // cause otherwise.
        ioScope.launch(block = block).invokeOnCompletion { TaskCallback(6, tag, complete).invoke(it) }
    }

    val defaultScope by lazy {
        CoroutineScope(Dispatchers.Default + SupervisorJob() + ErrorHandler(CoroutineExceptionHandler, 3))
    }

    private val ioScope by lazy {
        CoroutineScope(Dispatchers.IO + SupervisorJob() + ErrorHandler(CoroutineExceptionHandler, 4))
    }
}
