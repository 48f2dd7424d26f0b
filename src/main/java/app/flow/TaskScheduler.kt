package app.flow

import app.filelog.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The SDK's coroutine tasks, on the scope of ScopeFactory: run now (launch, launchTask), after a
 * delay (schedule), every interval (repeatEvery), or with retries (schedule by name).
 */
object TaskScheduler {
    private val scope by lazy(ScopeFactory)

    /** onError gets the failure's message, only when the task fails. */
    fun launch(tag: String, block: suspend CoroutineScope.() -> Unit, onError: ((String?) -> Unit)? = null): Job =
        scope.launch(Dispatchers.IO) {
            try {
                block()
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                LogHelper.log("TaskUtil", "task($tag) failed -> ${e.message}")
                ErrorMessageHandler(0, e, onError).invokeSuspend()
            }
        }

    /** onDone runs when the task ends, with null or the failure or cancel cause. */
    fun launchTask(name: String, task: suspend CoroutineScope.() -> Unit, onDone: ((Throwable?) -> Unit)?, workMode: Int): Job {
        val job = scope.launch(Dispatchers.IO) {
            try {
                task()
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                LogHelper.log("TaskUtil", "task($name) failed -> ${e.message}")
                throw e
            }
        }
        onDone?.let { job.invokeOnCompletion(it) }
        return job
    }

    /** Runs task once after delayMillis unless the returned job is cancelled first. */
    fun schedule(delayMillis: Long, task: () -> Unit): Job =
        flow<Int> { EmitDelayFlow(0, this, delayMillis).invokeSuspend() }
            .onCompletion { if (it == null) DelayedTaskRunner(0, task).invokeSuspend() }
            .catch { DelayedTaskRunner(4, it).invokeSuspend() }
            .launchIn(scope)

    /** Runs block every intervalMillis, first after one interval, until the job is cancelled. */
    fun repeatEvery(intervalMillis: Long, block: () -> Unit): Job =
        flow<Int> { CountdownFlow(0, this, intervalMillis).invokeSuspend() }
            .onEach { ValueCallback(it) { block() }.invokeSuspend() }
            .catch { DelayedTaskRunner(4, it).invokeSuspend() }
            .launchIn(scope)

    /** Runs task, retried up to maxRetry times while it throws; when every try failed, onAllFailed gets the last failure. */
    fun schedule(name: String, task: suspend CoroutineScope.() -> Unit, onAllFailed: (Any?) -> Any, maxRetry: Int): Job =
        scope.launch(Dispatchers.IO) {
            var last: Throwable? = null
            for (attempt in 0 until maxRetry) {
                try {
                    task()
                    return@launch
                } catch (e: Exception) {
                    if (e is kotlinx.coroutines.CancellationException) throw e
                    last = e
                    LogHelper.log("TaskUtil", "task($name) attempt ${attempt + 1} failed -> ${e.message}")
                }
            }
            onAllFailed(last)
        }
}
