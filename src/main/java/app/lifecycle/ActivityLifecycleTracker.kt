/*
 * Holds process-wide state for activity lifecycle tracking. The first call to startTracking checks
 * a feature, stores the starting activity name and registers lifecycle callbacks. Later calls
 * return at once. A lock guards the pending flush future, and the session id is read from the
 * current session.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import app.flow.ActivityCallbacks
import com.facebook.appevents.o_2
import com.facebook.internal.FeatureManager
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

internal object ActivityLifecycleTracker {
    /**
     * canonicalName can be null, and a fixed string is used in that case.
     */
    val TAG: String = ActivityLifecycleTracker::class.java.canonicalName
        ?: "com.facebook.appevents.internal.ActivityLifecycleTracker"

    /**
     * Each of the two single-thread schedulers has its own thread, so tasks on one never wait
     * behind tasks on the other.
     */
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    val secondaryExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * Marked volatile so reads on other threads see the latest value. Writes in cancelFlushFuture
     * happen under the lock.
     */
    @Volatile var flushFuture: ScheduledFuture<*>? = null
    @Volatile var currentSession: SessionInfo? = null
    var currentActivityName: String? = null
    var startTime: Long = 0
    // Guards flushFuture.
    val lock = Any()
    val activityReferenceCount = AtomicInteger(0)

    var activityCount = 0
    var currentActivity: WeakReference<Activity?>? = null
    var cachedValue: String? = null

    val tracking = AtomicBoolean(false)

    fun cancelFlushFuture() {
        synchronized(lock) {
            if (flushFuture != null) {
                // cancel(false) lets a task that is already running finish. The field is cleared
                // afterwards, even when it was already null.
                flushFuture?.cancel(false)
            }
            flushFuture = null
        }
    }

    /**
     * Null when no session exists.
     */
    val currentSessionId: UUID?
        get() = if (currentSession != null) currentSession?.sessionId else null

    fun startTracking(application: Application, activityName: String?) {
        // compareAndSet lets only the first caller proceed. Repeat or concurrent calls return
        // without doing anything, and nothing here resets the flag.
        if (false == tracking.compareAndSet(false, true)) {
            return
        }

        FeatureManager.checkFeature(FeatureManager.Feature.CodelessEvents, o_2(10))
        currentActivityName = activityName
        application.registerActivityLifecycleCallbacks(ActivityCallbacks(2))
    }

}
