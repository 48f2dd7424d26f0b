package attr

import app.cache.KVCache
import dev.deeplink.sdk.bean.core.ResponseExtra
import dev.deeplink.sdk.campaign.CampaignType

/**
 * The campaign and attribution cache, kept in KVCache: the campaign info a source saved for a type
 * (record.CampaignSaver.saveCampaign), whether it was queried and reported, the server result per type and
 * the final attribution.
 */
object AttrCache {

    /** The campaign info saved for the type, "" when none. */
    fun getCampaignInfo(type: String): String = KVCache.getString("campaign_info_$type", "") ?: ""

    fun putCampaignInfo(type: String, value: String) {
        KVCache.putString("campaign_info_$type", value)
        KVCache.putBoolean("campaign_info_queried_$type", true)
    }

    fun hasCampaign(type: String): Boolean = getCampaignInfo(type).isNotEmpty()

    /** Whether a source finished its query for the type, even with an empty value. */
    fun isCampaignQueried(type: String): Boolean = KVCache.getBoolean("campaign_info_queried_$type", false) == true

    fun isReported(type: String): Boolean = KVCache.getBoolean("campaign_info_reported_$type", false) == true

    fun markReported(type: String) {
        KVCache.putBoolean("campaign_info_reported_$type", true)
    }

    /** The server result of the type's own report. */
    fun putAttributionResult(type: String, json: String) {
        KVCache.putString("attribution_result_$type", json)
    }

    fun getTempAttrInfo(type: String): String = KVCache.getString("attribution_result_$type", "") ?: ""

    fun putResponseExtra(type: String, extra: ResponseExtra) {
        KVCache.putObject("attribution_response_extra_$type", extra)
    }

    fun hasAttributed(): Boolean = KVCache.getBoolean("attribution_success", false) == true

    fun markAttributed() {
        KVCache.putBoolean("attribution_success", true)
    }

    /** The attribution chosen before, "" when none. */
    fun getAttributionResult(): String = KVCache.getString("attribution_info", "") ?: ""

    /** AF conversion data is already turned on, so no check is needed. */
    fun isAfFixed(): Boolean = KVCache.getBoolean("apps_flyer_enable", false) == true

    /** The referrer of Play says the install is organic (or there is none). */
    fun isOrganic(): Boolean = getCampaignInfo(CampaignType.GP_INSTALL_REFERRER.value).let { it.isEmpty() || it.contains("organic") }
}
