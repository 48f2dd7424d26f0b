/*
 * Reads the Play install referrer through InstallReferrerClient. query waits 1500 ms, opens a
 * connection, and gives InstallReferrerHandler two InstallReferrerCallback instances: mode 0 for
 * success and mode 1 for failure. The client is kept so that reset can end the connection. The
 * started flag acts as the querying flag and is also cleared by the callback. Every failWith saves
 * and dispatches an empty referrer, so a failed or timed-out lookup still produces a campaign
 * record.
 */
package app.attribution.source

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import dev.deeplink.sdk.campaign.CampaignType
import campaign.CampaignSource
import app.attribution.CampaignDispatcher
import app.filelog.LogHelper
import app.flow.InstallReferrerHandler
import attr.AttrCache
import record.CampaignSaver
import kotlinx.coroutines.delay

class GpInstallReferrerSource : CampaignSource() {
    private var referrerClient: InstallReferrerClient? = null
    var started: Boolean = false
    override val campaignType: CampaignType
        get() = CampaignType.GP_INSTALL_REFERRER

    override suspend fun query(context: Context) {
        if (started) return
        val cacheCampaign = AttrCache.getCampaignInfo(CampaignType.GP_INSTALL_REFERRER.value)
        // Only a non-empty cached referrer stops the query.
        if (cacheCampaign.length != 0) return
        started = true
        // started is set before the 1500 ms delay so overlapping calls return early, with a start
        // that a timeout check during the delay measures from. markStart comes again after the
        // delay, so the 20000 ms timeout excludes it.
        markStart()
        delay(1500L)
        markStart()
        try {
            val onSuccess = InstallReferrerCallback(this, 0)
            val onFailed = InstallReferrerCallback(this, 1)
            val client = InstallReferrerClient.newBuilder(context).build()
            // The client is stored only after startConnection returns. If building or connecting
            // throws, failWith runs and referrerClient keeps its earlier value.
            client.startConnection(InstallReferrerHandler(onSuccess, client, onFailed))
            referrerClient = client
        } catch (error: Exception) {
            failWith(error.message)
        }
    }

    /**
     * Unlike failWith, this override saves and dispatches nothing.
     */
    override fun notifyFailure(failReason: String?) {
        started = false
        super.notifyFailure(failReason)
    }

    override fun isQuerying(): Boolean {
        return started
    }

    override fun checkQueryTimeout() {
        if (started) {
            val queryCostTime = elapsedMillis()
            // Timed from the second markStart, so the connection gets the full 20000 ms after the
            // 1500 ms delay.
            if (queryCostTime >= 20000L) {
                LogHelper.log("GPIRSource", "checkQueryTimeout queryCostTime(${queryCostTime}ms)")
                failWith("timeout2")
                reset()
            }
        }
    }

    override fun reset() {
        try {
            // Exceptions from endConnection are ignored, so the reference is always cleared.
            referrerClient?.endConnection()
        } catch (exception: Exception) {

        }
        referrerClient = null
    }

    fun failWith(message: String?) {
        started = false
        super.notifyFailure(message)
        // An empty referrer is saved and dispatched on each failure path, including the timeout.
        CampaignSaver.saveCampaign(CampaignType.GP_INSTALL_REFERRER, "")
        CampaignDispatcher.dispatch(CampaignType.GP_INSTALL_REFERRER, hashMapOf("install_referrer" to ""), false)
    }
}
