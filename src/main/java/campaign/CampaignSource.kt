package campaign

import android.content.Context
import android.os.SystemClock
import attr.AttrCache
import dev.deeplink.sdk.AttrSdk
import dev.deeplink.sdk.campaign.CampaignType

/**
 * Gets one kind of campaign data on the device. CampaignRegistry creates it for a supported
 * campaign and queryCampaign runs prepare; checkQueryTimeout fails an overdue query, reset frees
 * what a query holds.
 */
abstract class CampaignSource {
    abstract val campaignType: CampaignType

    private var startTime = 0L

    abstract suspend fun query(context: Context)

    suspend fun prepare(context: Context) {
        query(context)
    }

    fun markStart() {
        startTime = SystemClock.elapsedRealtime()
    }

    fun elapsedMillis(): Long = SystemClock.elapsedRealtime() - startTime

    fun getCachedCampaign(): String = AttrCache.getCampaignInfo(campaignType.value)

    fun notifySuccess() {
        AttrSdk.getCampaignListener()?.onQuerySuccess(campaignType, 1, elapsedMillis())
    }

    open fun notifyFailure(failReason: String?) {
        AttrSdk.getCampaignListener()?.onQueryFailed(campaignType, failReason ?: "")
    }

    open fun isQuerying(): Boolean = false

    open fun checkQueryTimeout() {}

    open fun reset() {}
}
