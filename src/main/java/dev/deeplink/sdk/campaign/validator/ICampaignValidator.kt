package dev.deeplink.sdk.campaign.validator

import dev.deeplink.sdk.campaign.CampaignType

/** Set by the app for one campaign type. */
interface ICampaignValidator {
    fun type(): CampaignType
}
