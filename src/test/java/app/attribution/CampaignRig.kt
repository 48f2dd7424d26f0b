/*
 * Holds the state the campaign tests read, and resets every cache key, registry and listener those
 * tests touch. reset sets AttrConfig.context to the test application first, then clears the source
 * registry, the per-type campaign keys, the attribution keys and the AttrStorage entries. It
 * installs listeners that record each callback as a string in calls and each attribution in
 * attributions. Tests compare those strings exactly, so their formats and the assertions must stay
 * in step.
 */
package app.attribution

import app.cache.KVCache
import campaign.CampaignRegistry
import dev.deeplink.sdk.AttrSdk
import dev.deeplink.sdk.OnAttributionListener
import dev.deeplink.sdk.campaign.CampaignType
import dev.deeplink.sdk.campaign.OnCampaignListener
import dev.deeplink.sdk.config.AttrConfig
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import storage.AttrStorage
import java.util.concurrent.CopyOnWriteArrayList

/** Test state for the campaign tests: a clean cache and the listener calls seen. */
object CampaignRig {
    /**
     * CopyOnWriteArrayList lets listener callbacks on background threads add entries while the
     * test thread iterates.
     */
    val calls: MutableList<String> = CopyOnWriteArrayList()
    val attributions: MutableList<JSONObject> = CopyOnWriteArrayList()
    /**
     * When true, the attribution listener throws instead of recording, so a test can see how a
     * failing listener is handled.
     */
    var throwOnAttribution = false

    fun reset() {
        AttrConfig.context = RuntimeEnvironment.getApplication()
        calls.clear()
        attributions.clear()
        throwOnAttribution = false
        // Cleared under the sources lock, the same lock the tests take when adding to it.
        synchronized(CampaignRegistry.sources) { CampaignRegistry.sources.clear() }
        CampaignRegistry.valueMap.clear()
        CampaignDispatcher.fixedReportJob = null
        // For every campaign type, each per-type key is reset: strings and the extra object to
        // null, flags to false.
        for (t in CampaignType.values()) {
            for (k in listOf("campaign_info_", "attribution_result_")) KVCache.putString(k + t.value, null)
            for (k in listOf("campaign_info_queried_", "campaign_info_reported_", "campaign_info_report_again_enable_")) {
                KVCache.putBoolean(k + t.value, false)
            }
            KVCache.putObject("attribution_response_extra_" + t.value, null)
        }
        KVCache.putString("attribution_info", null)
        KVCache.putBoolean("attribution_success", false)
        KVCache.putBoolean("apps_flyer_enable", false)
        KVCache.putInt("query_mmp_server_push_count", 0)
        for (k in listOf("wait_for_device_id", "wait_for_account_id", "device_id", "account_id", "is_pre_install", "test_mode", "campaign_name", "utm_source")) {
            AttrStorage.put(k, null)
        }
        // Handlers keep a reporting flag of their own, which the cache keys above do not cover.
        CampaignDispatcher.handlers.value.forEach { it.reporting = false }
        AttrSdk.setOnCampaignListener(object : OnCampaignListener {
            override fun onReportStart(type: CampaignType) { calls += "reportStart ${type.value}" }
            override fun onReportSuccess(type: CampaignType, result: JSONObject) { calls += "reportSuccess ${type.value}" }
            override fun onReportFailed(type: CampaignType, errMsg: String) { calls += "reportFailed ${type.value} $errMsg" }
            override fun onQuerySuccess(type: CampaignType, retryCount: Int, costMillis: Long) { calls += "querySuccess ${type.value}" }
            // Each entry reads as the callback name, the type value and any message, for example
            // "queryFailed ga_deeplink timeout2".
            override fun onQueryFailed(type: CampaignType, errMsg: String) { calls += "queryFailed ${type.value} $errMsg" }
        })
        AttrSdk.setOnAttributionListener(object : OnAttributionListener {
            override fun onAttributionSuccess(attribution: JSONObject) {
                if (throwOnAttribution) throw IllegalStateException("listener broke")
                attributions += attribution
            }
            override fun onAttributionFail(errCode: Int) {}
        })
    }

    /** Waits up to 5 s for what a background thread does. */
    fun await(done: () -> Boolean) {
        // Polls every 20 ms; on timeout the error lists the calls recorded so far, to show how far
        // the flow got.
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out, calls $calls")
            Thread.sleep(20)
        }
    }
}
