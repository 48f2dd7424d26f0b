/*
 * Gets AppsFlyer conversion data as a CampaignSource: query checks its guards, sets querying, then
 * starts AppsFlyerLib with this object as the conversion listener. A success callback saves the
 * data and dispatches it. The fail callback and the timeout check both go through notifyFailure,
 * which clears querying.
 */
package app.attribution.source

import android.content.Context
import app.attribution.CampaignDispatcher
import app.cache.KVCache
import app.filelog.LogHelper
import app.install.adapter.MultiCallbackAdapter
import campaign.CampaignSource
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import dev.deeplink.sdk.campaign.CampaignType
import dev.deeplink.sdk.config.AttrConfig
import org.json.JSONObject
import record.CampaignSaver

/**
 * The AppsFlyer conversion data, queried once AF is enabled (KV apps_flyer_enable) and a dev key
 * is set; MultiCallbackAdapter keeps the start result of AppsFlyer.
 */
class AFSource : CampaignSource(), AppsFlyerConversionListener {
    /**
     * Stops a second query while one runs and makes a success callback outside a query be ignored.
     */
    var querying = false
    var errorCode = 0
    var errorDesc = ""
    var failCount = 0

    override val campaignType: CampaignType
        get() = CampaignType.AF_CONVERSION_DATA

    override suspend fun query(context: Context) {
        // A running query or an already cached campaign ends the call with no failure reported.
        if (querying || getCachedCampaign().isNotEmpty()) return
        if (KVCache.getBoolean("apps_flyer_enable", false) != true) {
            LogHelper.log(TAG, "AppsFlyer not enabled")
            return
        }
        val devKey = AttrConfig.thirdPartyConfig?.appsFlyerDevKey
        if (devKey.isNullOrEmpty()) {
            notifyFailure("invalid appsFlyerDevKey")
            return
        }
        // This must be set before start, or onConversionDataSuccess would drop the result.
        querying = true
        markStart()
        val lib = AppsFlyerLib.getInstance()
        lib.init(devKey, this, context)
        lib.start(context, devKey, MultiCallbackAdapter(this, 0))
    }

    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        if (!querying) return
        querying = false
        // A null map becomes an empty JSON object, so "{}" is still saved and dispatched.
        val conversionData = JSONObject(data ?: emptyMap<String, Any>()).toString()
        notifySuccess()
        CampaignSaver.saveCampaign(CampaignType.AF_CONVERSION_DATA, conversionData)
        CampaignDispatcher.dispatch(CampaignType.AF_CONVERSION_DATA, hashMapOf("conversion_data" to conversionData), false)
    }

    override fun onConversionDataFail(error: String?) {
        notifyFailure(error)
    }

    override fun onAppOpenAttribution(data: MutableMap<String, String>?) {}

    override fun onAttributionFailure(error: String?) {}

    override fun notifyFailure(failReason: String?) {
        // Clearing the flag here lets a later query run again.
        querying = false
        super.notifyFailure(failReason)
    }

    override fun isQuerying(): Boolean = querying

    override fun checkQueryTimeout() {
        // Example: at an elapsedMillis() of 20000 or more, the query fails with "timeout". At
        // 19999 it keeps waiting. Nothing happens when no query is running.
        if (querying && elapsedMillis() >= 20000L) {
            LogHelper.log(TAG, "checkQueryTimeout queryCostTime(${elapsedMillis()}ms)")
            notifyFailure("timeout")
        }
    }

    companion object {
        private const val TAG = "AFSource"
    }
}
