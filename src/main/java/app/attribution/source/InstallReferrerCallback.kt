/*
 * Acts as the callback given to InstallReferrerHandler, with mode choosing its role: mode 0 treats
 * the result as ReferrerDetails and reports success, and any other mode treats it as an error
 * message and calls failWith.
 */
package app.attribution.source

import com.android.installreferrer.api.ReferrerDetails
import dev.deeplink.sdk.campaign.CampaignType
import app.attribution.CampaignDispatcher
import record.CampaignSaver

class InstallReferrerCallback(private val owner: GpInstallReferrerSource, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        if (mode == 0) {
            // An unchecked cast, so any other result type throws ClassCastException here.
            val response = result as ReferrerDetails
            val installReferrer = response.installReferrer ?: ""
            owner.started = false
            owner.notifySuccess()
            CampaignSaver.saveCampaign(CampaignType.GP_INSTALL_REFERRER, installReferrer)
            // The same referrer is saved under both the GP and FB install referrer types, but only
            // the GP type is dispatched.
            CampaignSaver.saveCampaign(CampaignType.FB_INSTALL_REFERRER, installReferrer)
            CampaignDispatcher.dispatch(CampaignType.GP_INSTALL_REFERRER, hashMapOf("install_referrer" to installReferrer), false)
        } else {
            // A null message is allowed and passed to failWith, which still saves and dispatches
            // an empty referrer.
            val error = result as String?
            owner.failWith(error)
        }
    }
}
