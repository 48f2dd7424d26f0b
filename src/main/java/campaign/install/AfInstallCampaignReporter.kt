/*
 * Reports AppsFlyer conversion data for install attribution and keeps asking the server for the
 * attribution result. onCampaignData first checks pre-install, the reported flag, the device id
 * and user code waits and the in-flight flag. It then sends the request on TaskScheduler with a
 * mode 1 ReportCallback, which clears reportInProgress and marks the campaign reported. Sent
 * reports and reports skipped as already reported both end in scheduleQueryPush, which replaces
 * any existing repeating job. The public flags and queryPushJob are shared with ReportCallback,
 * which writes reportInProgress and calls cancelQueryPushJob.
 */
package campaign.install

import app.attribution.CampaignAttribution
import app.cache.KVCache
import app.filelog.LogHelper
import app.flow.TaskScheduler
import app.analytics2.QueryServerPushJob
import attr.AttrCache
import dev.deeplink.sdk.AttrSdk
import dev.deeplink.sdk.bean.core.AppsFlyerRequestInfo
import dev.deeplink.sdk.campaign.CampaignType
import storage.AttrStorage
import kotlinx.coroutines.Job
import org.json.JSONObject
import sdk.http.HttpRequest

/**
 * AF安装活动归因上报器
 * 继承自CampaignAttribution，实现AF(AppsFlyer)转化数据的安装归因上报逻辑
 *
 * 核心功能：
 * 1. 接收 conversion data 并上报给归因服务
 * 2. 判断是否已上报、是否等待 device id / user code、是否正在上报
 * 3. 定时向服务端查询归因结果
 */
class AfInstallCampaignReporter : CampaignAttribution() {

    companion object {
        internal const val LOG_TAG = "AF-InstallCampaign-Reporter"

        /**
         * 解析AF事件上报开关标志
         * 从扩展字段中提取logAfEvent并缓存
         */
        fun parseAfEventFlag(responseStr: String) {
            // A response with no extra object, or no logAfEvent inside it, stores false; text that
            // is not valid JSON throws here and is swallowed, so af_event_enable keeps its
            // previous value.
            try {
                val json = JSONObject(responseStr)
                val logAfEvent = json.optJSONObject("extra")?.optBoolean("logAfEvent") ?: false
                KVCache.putBoolean("af_event_enable", logAfEvent)
                LogHelper.log(LOG_TAG, "logAfEvent -> $logAfEvent")
            } catch (_: Exception) {
            }
        }
    }

    // 标记是否正在上报
    var reportInProgress = false
    // 标记是否在等待device id
    var waitingDeviceId = false
    // 标记是否在等待user code
    var waitingUserCode = false
    // 服务器查询推送任务
    var queryPushJob: Job? = null

    override val logTag: String get() = LOG_TAG

    /** 返回是否在等待 device id */
    override fun waitsForDeviceId(): Boolean = waitingDeviceId

    /** 返回是否在等待 user code */
    override fun waitsForAccountId(): Boolean = waitingUserCode

    /** AF安装活动归因使用CampaignType.AF_CONVERSION_DATA */
    override val campaignType: CampaignType get() = CampaignType.AF_CONVERSION_DATA

    /** 无需主动启动上报流程 */
    override fun startReport() {
    }

    /**
     * 上报AF转化数据，并启动服务端推送查询
     *
     * @param data 包含conversion_data字段的数据
     * @param isRetry 为 true 时忽略“已上报”和“上报中”的检查
     */
    override fun onCampaignData(data: HashMap<String, Any>, isRetry: Boolean) {
        // Pre-installed builds return before any flag changes, so neither a report nor a
        // server-push query is started.
        if (AttrStorage.getBoolean("is_pre_install", false)) return

        // 非强制上报时，若已上报成功则跳过
        if (isRetry || !AttrCache.isReported(CampaignType.AF_CONVERSION_DATA.value)) {
            // 需要等待 device id ，就不上报了
            if (isWaitingForDeviceId()) {
                LogHelper.log(LOG_TAG, "report failed -> wait for device id")
                // Kept so waitsForDeviceId can return it. The next call that passes this check clears
                // it.
                waitingDeviceId = true
                return
            }
            waitingDeviceId = false

            // 需要等待 user code ，就不上报了
            if (isWaitingForAccountId()) {
                LogHelper.log(LOG_TAG, "report failed -> wait for user code")
                // waitsForAccountId reads this back; like waitingDeviceId, it is cleared on the
                // next call that gets past this check.
                waitingUserCode = true
                return
            }
            waitingUserCode = false

            // When isRetry is true, a second request may start while one is still in
            // flight.
            if (!isRetry && reportInProgress) {
                LogHelper.log(LOG_TAG, "report failed -> in reporting")
                return
            }

            // Set before launching so that a second non-retry call returns at the check above;
            // ReportCallback resets it on success or failure, and the error lambda below resets it
            // too.
            reportInProgress = true

            TaskScheduler.launch(
                LOG_TAG,
                {
                    // The cast throws if conversion_data is absent or is not a String.
                    val campaignData = data["conversion_data"] as String

                    AttrSdk.getCampaignListener()?.onReportStart(CampaignType.AF_CONVERSION_DATA)

                    val timestamp = System.currentTimeMillis()
                    val googleInstallReferrerInfo = AttrCache.getCampaignInfo(CampaignType.GP_INSTALL_REFERRER.value)
                    val request = AppsFlyerRequestInfo(
                        campaignData,
                        "GG",
                        googleInstallReferrerInfo,
                        buildRequestInfo("firstOpen", timestamp, isRetry),
                        AttrStorage.getString("package_source", "")
                    )

                    // Mode 1 selects ReportCallback's report branch, which clears
                    // reportInProgress, marks AF_CONVERSION_DATA reported and notifies the
                    // listener.
                    val callback = ReportCallback(this@AfInstallCampaignReporter, 1)
                    HttpRequest(
                        "AfReport", timestamp, request,
                        callback
                    ).send()
                },
                { errorMsg ->
                    reportInProgress = false
                    // The error lambda clears the in-flight flag so a later call can report again,
                    // and the campaign is not marked reported.
                    notifyReportFailed(errorMsg)
                }
            )

            // 启动服务端推送查询
            scheduleQueryPush()
        } else {
            // Polling restarts even when the report is skipped, so an install that is reported but
            // not matched keeps asking the server for its attribution.
            LogHelper.log(LOG_TAG, "report failed -> already reported")
            // 已上报成功则只尝试服务端推送
            scheduleQueryPush()
        }
    }

    /**
     * 使用缓存的AF转化数据重新上报
     */
    override fun reportCachedCampaign(isRetry: Boolean) {
        // 获取缓存的AF转化数据，若为空则不上报
        val campaignData = AttrCache.getCampaignInfo(CampaignType.AF_CONVERSION_DATA.value)
        if (campaignData.isEmpty()) return
        val data = HashMap<String, Any>()
        data["conversion_data"] = campaignData
        onCampaignData(data, false)
    }

    /**
     * 启动定时的服务端推送查询（每2分钟）
     *
     * 不启动的条件：
     * - 已归因成功且归因信息中 match 为 true
     * 查询次数达到上限时只取消已有任务
     */
    fun scheduleQueryPush() {
        val cache = KVCache
        // matched is true only when attribution succeeded and attribution_info parses with
        // match true. Empty or unparsable info lets querying continue.
        val attributed = cache.getBoolean("attribution_success", false) ?: false
        val matched = if (attributed) {
            val attributionInfo: String = cache.getString("attribution_info", "")
            if (attributionInfo.isEmpty()) {
                false
            } else {
                try {
                    // optBoolean gives false when match is absent, so only an explicit true stops
                    // polling.
                    JSONObject(attributionInfo).optBoolean("match")
                } catch (_: Throwable) {
                    false
                }
            }
        } else {
            false
        }

        if (matched) {
            return
        }

        // Six or more counted query responses stop polling here, while ReportCallback cancels at
        // five; for example, a count of 5 still restarts the job here, and one more response
        // brings it to 6.
        if (KVCache.getInt("query_mmp_server_push_count", 0) >=  6) {
            return cancelQueryPushJob()
        }

        // Cancelling first means queryPushJob holds at most one repeating job; otherwise each call
        // would leave the previous job running.
        cancelQueryPushJob()

        LogHelper.log(LOG_TAG, "startFixedQueryServerPushJob")

        // Every 120000 ms, which is two minutes, a QueryServerPushJob is launched with this
        // reporter, and its failures only go to QueryFailureLogger.
        queryPushJob = TaskScheduler.repeatEvery(120000L, {
            TaskScheduler.launch(
                "QueryServerPush",
                QueryServerPushJob(this@AfInstallCampaignReporter, null, 2),
                QueryFailureLogger
            )
        })
    }

    /**
     * 取消定时任务
     */
    fun cancelQueryPushJob() {
        queryPushJob?.let {
            it.cancel()
            LogHelper.log(LOG_TAG, "cancelFixedQueryServerPushJob")
        }
        queryPushJob = null
    }
}
