/*
 * Looks up one attribution campaign, with the path chosen by mode: mode 0 fetches a Facebook
 * deferred app link, and any other mode reads pre-install campaign values from AttrStorage. Both
 * paths return early when querying is set or AttrCache already holds a campaign of their type. On
 * success they save the campaign through CampaignSaver and send it out through CampaignDispatcher.
 * The querying flag is shared by query, the fetch callback, notifyFailure and checkQueryTimeout.
 * Only mode 0 calls markStart and has a 20000 ms timeout.
 */
package app.attribution.source

import android.content.Context
import attr.AttrCache
import com.facebook.FacebookSdk
import com.facebook.applinks.AppLinkData
import campaign.CampaignSource
import dev.deeplink.sdk.bean.PreInstallInfo
import dev.deeplink.sdk.campaign.CampaignType
import app.attribution.CampaignDispatcher
import app.filelog.LogHelper
import app.flow.JsonHelper
import storage.AttrStorage
import record.CampaignSaver

/**
 * Mode 0 selects the FB deeplink path; every other value selects the pre-install path, as
 * campaignType shows.
 */
class FbDeeplinkPreInstallSource(private val mode: Int) : CampaignSource() {
    private var querying: Boolean = false
    override val campaignType: CampaignType
        get() = if (mode == 0) CampaignType.FB_DEEPLINK else CampaignType.PRE_INSTALL

    override suspend fun query(context: Context) {
        if (mode == 0) {
            if (querying) return
            val cacheCampaign = AttrCache.hasCampaign(CampaignType.FB_DEEPLINK.value)
            if (cacheCampaign) return
            querying = true
            markStart()
            // Runs when the deferred fetch answers, and checks the cache again because an FB
            // campaign may have been stored after query began.
            val onFetchSuccess: (AppLinkData?) -> Unit = {
                val cacheCampaign = AttrCache.hasCampaign(CampaignType.FB_DEEPLINK.value)
                if (cacheCampaign) {
                    // With a campaign already cached, only the flag is cleared: no success or
                    // failure is reported, and reset is skipped.
                    querying = false
                } else {
                    if (it == null) {
                        // The overridden notifyFailure clears querying before reporting.
                        notifyFailure("cachedAppLinkData is null")
                    } else {
                        querying = false
                        // Success is reported before the name is read, so a link without an
                        // fb_deep_link argument reports success and then failure.
                        notifySuccess()
                        val campaignName = it.argumentBundle?.getString("fb_deep_link")
                        LogHelper.log("FBDLSource", "campaignName($campaignName)")
                        if (campaignName.isNullOrBlank()) {
                            super.notifyFailure("campaignData is null")
                        } else {
                            CampaignSaver.saveCampaign(CampaignType.FB_DEEPLINK, campaignName)
                            CampaignDispatcher.dispatch(CampaignType.FB_DEEPLINK, hashMapOf("fb_deeplink" to campaignName), false)
                        }
                    }
                    // Runs after both null and non-null links; reset is empty in this class.
                    reset()
                }
            }
            // The SDK has to be initialized before the deferred app link can be fetched
            FacebookSdk.setAutoInitEnabled(true)
            FacebookSdk.fullyInitialize()
            // The result arrives asynchronously and query returns at once, so querying stays true
            // until the callback or checkQueryTimeout clears it.
            AppLinkData.fetchDeferredAppLinkData(context) { appLinkData -> onFetchSuccess(appLinkData) }
        } else {
            if (querying) return
            val cacheCampaign = AttrCache.hasCampaign(CampaignType.PRE_INSTALL.value)
            if (cacheCampaign) return
            querying = true
            // Both values default to empty, so a missing key fails; for example, campaign_name "x"
            // with no utm_source gives "invalid params -> campaignName(x) utmSource()".
            val campaignName = AttrStorage.getString("campaign_name", "")
            val utmSource = AttrStorage.getString("utm_source", "")
            if (campaignName.isNotEmpty() && utmSource.isNotEmpty()) {
                val preInstallInfo = PreInstallInfo(campaignName, utmSource)
                querying = false
                notifySuccess()
                // If JsonHelper returns null, an empty string is saved, while the dispatch still
                // carries the PreInstallInfo object.
                val jsonInfo = JsonHelper.toJson(preInstallInfo) ?: ""
                CampaignSaver.saveCampaign(CampaignType.PRE_INSTALL, jsonInfo)
                CampaignDispatcher.dispatch(CampaignType.PRE_INSTALL, hashMapOf("pre_install_info" to preInstallInfo), false)
            } else {
                val failReason = "invalid params -> campaignName($campaignName) utmSource($utmSource)"
                querying = false
                super.notifyFailure(failReason)
            }
        }
    }

    /**
     * Both branches do the same thing: clear the flag, then report.
     */
    override fun notifyFailure(failReason: String?) {
        if (mode == 0) {
            querying = false
            super.notifyFailure(failReason)
        } else {
            querying = false
            super.notifyFailure(failReason)
        }
    }

    override fun isQuerying(): Boolean {
        return querying
    }

    override fun checkQueryTimeout() {
        if (mode == 0) {
            if (!querying) return
            val queryCostTime = elapsedMillis()
            // The time is measured from markStart in query, so the fetch has 20000 ms before
            // "timeout" is reported.
            if (queryCostTime >= 20000L) {
                LogHelper.log("FBDLSource", "checkQueryTimeout queryCostTime(${queryCostTime}ms)")
                querying = false
                super.notifyFailure("timeout")
            }
        } else {
            // The pre-install path finishes inside query, so there is nothing to time out.
            return
        }
    }

    override fun reset() {
    }
}
