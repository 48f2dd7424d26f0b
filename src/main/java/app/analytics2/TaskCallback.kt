/*
 * A single callable whose behaviour depends on kind, using two captured values. It can start or
 * idle event processing from a Boolean, complete a CallbackToFutureAdapter future from a finished
 * Deferred, run SQL or a DbTask on a Database, count EventParams whose id is listed, handle a
 * login activity result, or log a failed task. The secondary constructor builds the counting case,
 * kind 4, with the counter first and the id list second. Arguments are cast without checks, so a
 * mismatched kind and argument throws ClassCastException.
 */
package app.analytics2

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.FragmentActivity
import app.db.query.Database
import app.db.task.DbTask
import app.util.GuardUtil
import com.facebook.internal.i_2
import com.facebook.login.r_2
import dev.deeplink.analytics.core.datastore.db.Event
import dev.deeplink.analytics.core.service.DefaultDataService
import dev.deeplink.sdk.bean.core.EventParams
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
class TaskCallback(private val kind: Int, private val first: Any?, private val second: Any?) : (Any?) -> Any? {

    constructor(list: List<*>, ref: Ref.IntRef) : this(4, ref, list)

    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            // true launches processing of the list through DataServiceSaveTask kind 0 in the
            // service scope. false hands the same list to setEventsIdle instead.
            if (arg as Boolean) {
                val service = first as DefaultDataService
                val events = second as List<Event>
                service.scope.launch {
                    DataServiceSaveTask(0, service, events).run()
                }
            } else {
                (first as DefaultDataService).setEventsIdle(second as List<Event>)
            }
            Unit
        }
        1 -> {
            val throwable = arg as Throwable?
            if (throwable != null) {
                // A cancellation cancels the future with interruption, and any other throwable
                // becomes its exception. A null throwable leads to the success branch below.
                if (throwable is CancellationException) {
                    val completer = first as CallbackToFutureAdapter.Completer<Any?>
                    completer.attemptedSetting = true
                    val future = completer.future
                    // attemptedSetting is set in every case, but the other fields are cleared
                    // only when the future accepted the outcome.
                    if (future != null && future.delegate.cancel(true)) {
                        completer.tag = null
                        completer.future = null
                        completer.cancellationFuture = null
                    }
                } else {
                    val completer = first as CallbackToFutureAdapter.Completer<Any?>
                    completer.attemptedSetting = true
                    val future = completer.future
                    if (future != null && future.delegate.setException(throwable)) {
                        completer.tag = null
                        completer.future = null
                        completer.cancellationFuture = null
                    }
                }
            } else {
                val completer = first as CallbackToFutureAdapter.Completer<Any?>
                // getCompleted throws IllegalStateException if the Deferred has not completed, so
                // this branch must only run after completion.
                val result = (second as Deferred<*>).getCompleted()
                completer.attemptedSetting = true
                val future = completer.future
                if (future != null && future.delegate.set(result)) {
                    completer.tag = null
                    completer.future = null
                    completer.cancellationFuture = null
                }
            }
            Unit
        }
        2, 3 -> runOnDatabase(arg as Database)
        4 -> {
            arg as EventParams
            second as List<String>
            // Each match increments the shared counter before returning true. For example, ids
            // ["a"] applied to events a, b, a returns true, false, true and leaves element at 2.
            if (second.contains(arg.eventId)) {
                first as Ref.IntRef
                first.element++
                true
            } else {
                false
            }
        }
        5 -> {
            val activityResult = arg as ActivityResult
            // Any result code other than RESULT_OK, including cancel, finishes the activity
            // instead.
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val resultHandler = first as r_2
                // The result is forwarded through first with the Login request code and the
                // original result code and data.
                val requestCode = i_2.Login.toRequestCode()
                resultHandler.b().m(requestCode, activityResult.resultCode, activityResult.data)
            } else {
                second as FragmentActivity
                second.finish()
            }
            Unit
        }
        else -> {
            // A null throwable does nothing. Otherwise the failure is logged with the task id from
            // first, and second, if present, receives the error message, which may itself be null.
            val throwable = arg as Throwable?
            if (throwable != null) {
                val taskId = first as String
                val errorMsg = throwable.message
                GuardUtil.logError("CoroutineUtil", "executeTask($taskId) failed -> ${errorMsg}")
                val callback = second as ((Any?) -> Unit)?
                if (callback != null) {
                    callback(errorMsg)
                }
            }
            Unit
        }
    }

    /**
     * Kind 2 executes first as SQL with second as bind arguments and returns null. Kind 3 executes
     * first as a DbTask and returns what execute returns.
     */
    fun runOnDatabase(db: Database): Any? {
        when (kind) {
            2 -> {
                db.execSql(first as String, second as Array<Any?>)
                return null
            }
            else -> {
                first as DbTask
                return db.execute(first)
            }
        }
    }
}
