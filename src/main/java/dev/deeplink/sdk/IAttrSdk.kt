/*
 * Declares the attribution SDK's public entry points. init takes the account id, the dev token, an
 * optional third-party config and a completion callback. Other methods set ids, install data,
 * campaign types and listeners, and log events. Only signatures are defined here, so each
 * behaviour depends on the implementation.
 */
package dev.deeplink.sdk

import android.app.Activity
import android.content.Context
import dev.deeplink.sdk.bean.UserInfo
import dev.deeplink.sdk.campaign.CampaignType
import dev.deeplink.sdk.campaign.OnCampaignListener
import dev.deeplink.sdk.campaign.validator.ICampaignValidator
import dev.deeplink.sdk.config.ThirdPartyConfig
import dev.deeplink.sdk.log.IAttrLogger
import org.json.JSONObject

/** The attribution SDK's public API. */
interface IAttrSdk {
    fun addSupportCampaign(campaignType: CampaignType)
    fun getAttribution(): JSONObject?
    fun getCampaignInfo(campaignType: CampaignType): String
    fun getDeviceId(): String
    /**
     * callback may be null. InitCallbackInvoker calls its onCompleted(0) once, at the end of init.
     */
    fun init(context: Context, accountId: String, devToken: String, thirdPartyConfig: ThirdPartyConfig?, callback: OnInitializationCallback?)
    fun isCampaignInfoQueried(campaignType: CampaignType): Boolean
    fun release()
    fun setAccountId(accountId: String)
    fun setCampaignValidator(validator: ICampaignValidator)
    fun setDeviceId(deviceId: String)
    fun setFakeCampaignInfo(campaignType: CampaignType, campaignInfo: String)
    fun setLogger(logger: IAttrLogger)
    fun setPreInstall(preInstall: Boolean, campaignName: String, utmSource: String)
    fun setSupportCampaigns(list: List<CampaignType>)
    fun setUserInfo(info: UserInfo?)
    fun trackAppReEngagement(deeplinkInfo: String)
    fun disablePresetEvents()
    fun logEnabled()
    /**
     * LifecycleListener calls this with "AppOpenEvent" and null extras when the app comes to the
     * foreground.
     */
    fun logEvent(eventType: String, extras: Map<String, Any?>?)
    fun reportEventsImmediately()
    fun setCampaignInfoQueried(campaignType: CampaignType)
    fun setCurrentActivity(activity: Activity)
    fun setCustomParams(map: MutableMap<String, out Any>)
    fun setGaid(gaid: String)
    fun setInstallAttributionWindow(installAttributionWindow: Long)
    fun setInstallId(installId: String)
    fun setInstallTime(installTime: Long)
    fun setOnAttributionListener(listener: OnAttributionListener)
    fun setOnCampaignListener(listener: OnCampaignListener)
    fun setOnExtraInfoListener(listener: OnExtraInfoListener)
    fun setPackageSource(packageSource: String)
    fun setTestMode(testMode: Boolean)
    fun setWaitForAccountId(wait: Boolean)
    fun setWaitForDeviceId(wait: Boolean)
}
