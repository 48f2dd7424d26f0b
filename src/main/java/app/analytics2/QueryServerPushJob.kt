package app.analytics2

import app.logging.AppLogger
import app.timesync.TimeSyncManager
import campaign.install.AfInstallCampaignReporter
import campaign.install.ReportCallback
import com.appsflyer.AppsFlyerLib
import dev.deeplink.sdk.bean.core.MMPPushRequestInfo
import dev.deeplink.sdk.config.AttrConfig
import sdk.http.HttpRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A coroutine body picked by kind. 1: one time sync for a TimeSyncManager, which sets offsetMs on
 * success and always ends the sync in progress.
 */
class QueryServerPushJob(
    private val target: Any?,
    private val continuation: Continuation<Any?>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> {
                val manager = target as TimeSyncManager
                try {
                    val offset = manager.ntpClient.requestTimeOffset()
                    manager.offsetMs = offset
                    AppLogger.log("TimeSync", "sync success, offsetMs:$offset")
                } catch (e: Exception) {
                    AppLogger.log("TimeSync", "sync failed, errMsg:" + e.message)
                } finally {
                    manager.syncInProgress = false
                }
            }
            // 2: one server-push query of the AF reporter; the answer goes to ReportCallback mode 0.
            2 -> {
                val reporter = target as AfInstallCampaignReporter
                val timestamp = System.currentTimeMillis()
                val request = MMPPushRequestInfo(
                    MMPPushRequestInfo.PARTNER_CODE_AF,
                    AppsFlyerLib.getInstance().getAppsFlyerUID(AttrConfig.context),
                    reporter.buildRequestInfo("firstOpen", timestamp, false)
                )
                HttpRequest("QueryServerPush", timestamp, request, ReportCallback(reporter, 0)).send()
            }
        }
    }
}
