package app.attribution.source

import java.util.TimerTask

/**
 * The once-a-second look at the GA deferred deep link prefs: a "deeplink" value already written
 * (before the listener was registered) is taken as the listener would take it.
 */
class FixedQueryTask(private val owner: GaDeeplinkSource, private val kind: Int) : TimerTask() {
    override fun run() {
        val prefs = owner.prefs ?: return
        if (!owner.querying) return
        owner.retryCount++
        if (!prefs.getString("deeplink", null).isNullOrEmpty()) {
            GaPrefsListener(owner).onSharedPreferenceChanged(prefs, "deeplink")
        }
    }
}
