/*
 * Waits for a Google Analytics deferred deeplink by watching a SharedPreferences file for changes.
 * query opens the prefs, registers a GaPrefsListener that receives the value, and schedules a
 * FixedQueryTask once per second on a Timer. reset undoes all three. The listener reads and writes
 * querying and retryCount directly and calls reset and failWith. After 10000 ms, checkQueryTimeout
 * fails with "timeout2" and tears everything down.
 */
package app.attribution.source

import android.content.Context
import android.content.SharedPreferences
import campaign.CampaignSource
import dev.deeplink.sdk.campaign.CampaignType
import app.filelog.LogHelper
import attr.AttrCache
import java.util.Timer
import java.util.TimerTask

class GaDeeplinkSource : CampaignSource() {
    /**
     * Opened lazily in query and dropped by reset, so the next query reopens it.
     */
    var prefs: SharedPreferences? = null
    private var prefsListener: SharedPreferences.OnSharedPreferenceChangeListener? = null
    var querying: Boolean = false
    private var timer: Timer? = null
    private var task: TimerTask? = null
    /**
     * Set to 0 on each query; GaPrefsListener passes the owner's current value to onQuerySuccess.
     */
    var retryCount: Int = 0
    override val campaignType: CampaignType
        get() = CampaignType.GA_DEEPLINK

    override suspend fun query(context: Context) {
        if (querying) return
        val cacheCampaign = AttrCache.hasCampaign(CampaignType.GA_DEEPLINK.value)
        if (cacheCampaign) return
        querying = true
        markStart()
        if (prefs == null) {
            LogHelper.log("GADLSource", "createPreferences")
            prefs = context.getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE)
        }
        // Only one listener is registered until reset clears it, so a query after a failure that
        // skipped reset does not add a second one.
        if (prefsListener == null) {
            val listener = GaPrefsListener(this)
            prefs?.registerOnSharedPreferenceChangeListener(listener)
            prefsListener = listener
        }
        retryCount = 0
        // Any earlier task is cancelled so that only one FixedQueryTask runs on the timer.
        task?.let {
            it.cancel()
            LogHelper.log("GADLSource", "cancelFixedQueryJob")
        }
        task = null
        LogHelper.log("GADLSource", "startFixedQueryJob")
        // The timer is reused across queries until reset. A cancelled java.util.Timer rejects new
        // tasks, which is why reset also nulls it.
        val currentTimer = timer ?: Timer().also {
                    LogHelper.log("GADLSource", "createTimer")
                    timer = it
                }
        // Runs once per second while the deferred deeplink is awaited
        val currentTask = FixedQueryTask(this, 0)
        // Zero delay, so the first run is immediate, then once every 1000 ms.
        currentTimer.scheduleAtFixedRate(currentTask, 0, 1000)
        task = currentTask
    }

    /**
     * Leaves the listener and timer in place; only the timeout path and GaPrefsListener call
     * reset.
     */
    override fun notifyFailure(failReason: String?) {
        querying = false
        super.notifyFailure(failReason)
    }

    override fun isQuerying(): Boolean {
        return querying
    }

    override fun checkQueryTimeout() {
        if (querying) {
            val queryCostTime = elapsedMillis()
            if (queryCostTime >= 10000L) {
                LogHelper.log("GADLSource", "checkQueryTimeout queryCostTime(${queryCostTime}ms)")
                failWith("timeout2")
                reset()
            }
        }
    }

    override fun reset() {
        // The listener is unregistered before the prefs reference is dropped; otherwise it would
        // keep receiving changes.
        prefsListener?.let { prefs?.unregisterOnSharedPreferenceChangeListener(it) }
        prefsListener = null
        prefs = null
        retryCount = 0
        task?.let {
            it.cancel()
            LogHelper.log("GADLSource", "cancelFixedQueryJob")
        }
        task = null
        timer?.let {
            it.cancel()
            LogHelper.log("GADLSource", "cancelTimer")
        }
        timer = null
    }

    /**
     * Reports through the base notifyFailure directly.
     */
    fun failWith(message: String?) {
        querying = false
        super.notifyFailure(message)
    }
}
