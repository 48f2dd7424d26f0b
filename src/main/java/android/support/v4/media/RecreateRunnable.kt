package android.support.v4.media

import android.app.Application
import compat.RecreateLifecycleCallbacks

/**
 * Runnables posted around a reflected activity recreate. 2: marks the token being recreated on
 * the callbacks; 3: unregisters the callbacks from the application.
 */
class RecreateRunnable(private val first: Any, private val second: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (first as RecreateLifecycleCallbacks).currentlyRecreatingToken = second
            else -> (first as Application).unregisterActivityLifecycleCallbacks(second as RecreateLifecycleCallbacks)
        }
    }
}
