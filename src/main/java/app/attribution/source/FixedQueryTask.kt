package app.attribution.source

import android.os.Handler
import android.os.Looper
import java.util.TimerTask

/**
 * The once-a-second look at the GA deferred deep link prefs: a "deeplink" value already written
 * (before the listener was registered) is taken as the listener would take it. The look runs on
 * the main thread, where the listener runs, so the two never take the same value at once.
 */
class FixedQueryTask(private val owner: GaDeeplinkSource, private val kind: Int) : TimerTask() {
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun run() {
        mainHandler.post {
            val prefs = owner.prefs ?: return@post
            if (!owner.querying) return@post
            owner.retryCount++
            if (!prefs.getString("deeplink", null).isNullOrEmpty()) {
                GaPrefsListener(owner).onSharedPreferenceChanged(prefs, "deeplink")
            }
        }
    }
}
