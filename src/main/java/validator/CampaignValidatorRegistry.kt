package validator

import dev.deeplink.sdk.campaign.validator.ICampaignValidator
import java.util.concurrent.ConcurrentHashMap

/** The app's campaign validators by campaign type value. */
object CampaignValidatorRegistry {
    val validators = ConcurrentHashMap<String, ICampaignValidator>()
}
