/*
 * Runs a repeating lookup of an install referrer for one campaign type and, when the lookup fails,
 * decides whether to start a different attribution query instead. query() checks the cache and
 * config, then schedules a MetaReferrerQueryTask on a Timer that fires at once and every 1000 ms
 * after. That task updates querying and retryCount on this object from the Timer thread, and calls
 * onQueryFailed or reset when it finishes. checkQueryTimeout must be called from outside; it ends
 * a query once 10000 ms have passed.
 */
package app.attribution.source

import android.content.Context
import app.attribution.CampaignDispatcher
import attr.AttrCache
import app.filelog.LogHelper
import app.cache.KVCache
import app.lifecycle.AfReporter
import campaign.CampaignRegistry
import campaign.CampaignSource
import dev.deeplink.sdk.bean.core.ResponseExtra
import dev.deeplink.sdk.campaign.CampaignType
import dev.deeplink.sdk.config.AttrConfig
import org.json.JSONObject
import java.util.Timer

class MetaInstallSource : CampaignSource() {

    /**
     * Set when polling starts and cleared on failure or by the task on success; while true,
     * query() returns at once, so repeated calls never schedule a second task.
     */
    var querying = false
    /**
     * The task adds one per poll and gives up once this reaches 6.
     */
    var retryCount = 0
    var timer: Timer? = null
    var fixedQueryJob: MetaReferrerQueryTask? = null
    /**
     * When true, onQueryFailed returns right after reporting the failure, so no fallback query
     * starts; the task also passes it to the dispatcher on success.
     */
    var skipFallback = false

    override fun isQuerying(): Boolean = querying

    override val campaignType: CampaignType get() = CampaignType.META_INSTALL_REFERRER

    override fun notifyFailure(message: String?) {
        querying = false
        super.notifyFailure(message)
    }

    override suspend fun query(context: Context) {
        if (querying) return
        if (getCachedCampaign().isEmpty()) {
            querying = true
            markStart()
            val appId = AttrConfig.thirdPartyConfig?.metaAppId
            if (appId.isNullOrEmpty()) {
                onQueryFailed("invalid metaAppId($appId)")
                return
            }

            // Cancelling any earlier task before scheduling keeps at most one task running on the
            // timer.
            retryCount = 0
            cancelFixedQueryJob()

            LogHelper.log(TAG, "startFixedQueryJob")
            // reset() cancels and nulls the timer, so a new Timer is made here for the next query.
            if (timer == null) {
                timer = Timer()
                LogHelper.log(TAG, "createTimer")
            }
            val task = MetaReferrerQueryTask(context, appId, this)
            timer?.scheduleAtFixedRate(task, 0, 1000)
            fixedQueryJob = task
        }
    }

    /**
     * Reports the failure and gives the handler an empty result, then picks a fallback unless one
     * is skipped or attribution already exists. Organic installs only report through AfReporter.
     * Otherwise the AF conversion query is enabled in two cases: the GP source is not registered,
     * or it did not match. Either case still needs the cached initAf flag. Example: GP source
     * registered and matched gives false, so nothing is queried.
     */
    fun onQueryFailed(msg: String) {
        LogHelper.log(TAG, "query failed -> $msg")
        querying = false
        super.notifyFailure(msg)
        CampaignDispatcher.findHandler(CampaignType.META_INSTALL_REFERRER)?.checkAttributionResult(JSONObject(), true)
        if (skipFallback || AttrCache.hasAttributed()) return
        var checkAFEnable = false
        if (AttrCache.isOrganic()) {
            AfReporter.report(TAG)
        } else {
            val gpType = CampaignType.GP_INSTALL_REFERRER
            val kvCache = KVCache
            val extra = kvCache.getObject("attribution_response_extra_" + gpType.value, ResponseExtra::class.java) as? ResponseExtra
            // True when no extra is cached or its flag is null; only an explicit false turns the
            // fallback off.
            val initAf = extra?.initAf != false // 默认为true
            if (!CampaignRegistry.hasSource(gpType)) {
                checkAFEnable = if (!initAf) {
                    LogHelper.log(TAG, "GPIR disabled, Server AF disabled")
                    false
                } else {
                    LogHelper.log(TAG, "GPIR disabled, Server AF enabled")
                    true
                }
            } else if (AfReporter.isNotMatched(gpType)) {
                checkAFEnable = if (!initAf) {
                    LogHelper.log(TAG, "GPIR not matched, Server AF disabled")
                    false
                } else {
                    LogHelper.log(TAG, "GPIR not matched, Server AF enabled")
                    true
                }
            }
            LogHelper.log(TAG, "checkAFEnable -> $checkAFEnable")
            if (checkAFEnable) {
                kvCache.putBoolean("apps_flyer_enable", true)
                CampaignRegistry.queryCampaign(AttrConfig.context, CampaignType.AF_CONVERSION_DATA)
            }
        }
    }

    override fun checkQueryTimeout() {
        if (querying) {
            val queryCostTime = elapsedMillis()
            // milliseconds
            if (queryCostTime >= 10000) {
                LogHelper.log(TAG, "checkQueryTimeout queryCostTime(${queryCostTime}ms)")
                onQueryFailed("timeout2")
                reset()
            }
        }
    }

    /**
     * querying is not cleared here; the paths that lead here clear it themselves.
     */
    override fun reset() {
        retryCount = 0
        cancelFixedQueryJob()
        cancelTimer()
    }

    private fun cancelFixedQueryJob() {
        fixedQueryJob?.let {
            it.cancel()
            LogHelper.log(TAG, "cancelFixedQueryJob")
        }
        fixedQueryJob = null
    }

    private fun cancelTimer() {
        timer?.let {
            it.cancel()
            LogHelper.log(TAG, "cancelTimer")
        }
        timer = null
    }

    companion object {
        private const val TAG = "MetaIRSource"
    }
}
