/*
 * Lifecycle callbacks that track one activity across a recreation, noting only when that activity
 * is destroyed.
 */
package compat

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Watches the activity being recreated through the reflected path below API 28. */
class RecreateLifecycleCallbacks(activity: Activity) : Application.ActivityLifecycleCallbacks {
    /**
     * Set to null once the watched activity is destroyed.
     */
    var activity: Activity? = activity
    var currentlyRecreatingToken: Any? = null
    /**
     * Captured at construction, so it stays available after activity is cleared.
     */
    val activityHashCode = activity.hashCode()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check means that destroying any other activity leaves the watched reference
        // in place.
        if (this.activity === activity) {
            this.activity = null
        }
    }
}
