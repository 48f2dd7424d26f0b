/*
 * Handles changes to GaDeeplinkSource's preferences and acts only on the "deeplink" key. A
 * non-empty value reports success with the owner's retryCount and elapsed time, then saves the
 * deeplink. An empty or missing value fails the owner. Either way, owner.reset unregisters this
 * listener and stops the timer, so it acts at most once per query.
 */
package app.attribution.source

import android.content.SharedPreferences
import dev.deeplink.sdk.AttrSdk
import dev.deeplink.sdk.campaign.CampaignType
import app.filelog.LogHelper
import record.CampaignSaver

class GaPrefsListener(private val owner: GaDeeplinkSource) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sp: SharedPreferences?, key: String?) {
        LogHelper.log("GADLSource", "onSharedPreferenceChanged key($key)")
        when (key) {
            "deeplink" -> {
                val deeplink = sp?.getString(key, null)
                if (deeplink.isNullOrEmpty()) {
                    owner.failWith("deeplink is null")
                } else {
                    owner.querying = false
                    val retryCount = owner.retryCount
                    // Success goes straight to AttrSdk's campaign listener, if one is set, instead
                    // of notifySuccess, and nothing is dispatched through CampaignDispatcher.
                    AttrSdk.getCampaignListener()?.onQuerySuccess(CampaignType.GA_DEEPLINK, retryCount, owner.elapsedMillis())
                    CampaignSaver.saveCampaign(CampaignType.GA_DEEPLINK, deeplink)
                }
                // Changes to other keys are ignored and do not reset the owner.
                owner.reset()
            }
        }
    }
}
