/*
 * Receives activity lifecycle callbacks. With kind 0, each resumed activity becomes the SDK's
 * current activity, so the newest resumed one wins.
 */
package app.flow

import android.app.Activity
import android.app.Application
import android.os.Bundle
import dev.deeplink.sdk.AttrSdk

/** Registered by AttrSdk.init: kind 0 keeps the resumed activity as the SDK's current one. */
class ActivityCallbacks(private val kind: Int) : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        // Any other kind makes this callback a no-op as well.
        if (kind == 0) AttrSdk.setCurrentActivity(activity)
    }

    /**
     * The remaining callbacks are required by the interface and do nothing for any kind.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
