package record

import app.filelog.LogHelper
import attr.AttrCache
import dev.deeplink.sdk.campaign.CampaignType

/** Saves the campaign info a source got for a type; the type then counts as queried. */
object CampaignSaver {
    fun saveCampaign(type: CampaignType, value: String) {
        LogHelper.log("CampaignSource", "saveCampaign ${type.value} -> $value")
        AttrCache.putCampaignInfo(type.value, value)
    }
}
