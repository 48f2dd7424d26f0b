/*
 * Handles responses to the AF reporter's HTTP calls, with behaviour chosen by mode. Mode 0 counts
 * successes in query_mmp_server_push_count. Every other mode, including the 1 the reporter passes,
 * finishes a conversion report. Both success branches cache the logAfEvent flag, pass the parsed
 * data to checkAttributionResult and stop polling on a match.
 */
package campaign.install

import app.attribution.CampaignAttribution
import app.cache.KVCache
import attr.AttrCache
import dev.deeplink.sdk.campaign.CampaignType
import sdk.http.ResponseCallback

class ReportCallback(
    val reporter: AfInstallCampaignReporter,
    val mode: Int
) : ResponseCallback {
    override fun onSuccess(result: String) {
        when (mode) {
            0 -> {
                val cache = KVCache
                // 累加服务端推送次数
                cache.putInt(
                    "query_mmp_server_push_count",
                    cache.getInt("query_mmp_server_push_count", 0) + 1
                )
                AfInstallCampaignReporter.parseAfEventFlag(result)
                // 解析服务端返回的归因结果
                val data = CampaignAttribution.parseData(result)
                if (data != null) {
                    reporter.checkAttributionResult(data, true)
                    // optBoolean is false when match is missing, so only an explicit match stops
                    // the repeating query.
                    if (data.optBoolean("match")) {
                        reporter.cancelQueryPushJob()
                    }
                }
                // 如果达到最大推送次数，取消定时任务
                if (cache.getInt("query_mmp_server_push_count", 0) >= 5) {
                    reporter.cancelQueryPushJob()
                }

            }
            else -> {
                // Cleared so a new report can start. Marking the campaign reported makes later
                // onCampaignData calls skip reporting unless isRetry is true.
                reporter.reportInProgress = false
                // 标记已上报成功
                AttrCache.markReported(CampaignType.AF_CONVERSION_DATA.value)
                AfInstallCampaignReporter.parseAfEventFlag(result)
                // 解析服务端返回的归因结果
                val data = CampaignAttribution.parseData(result)
                if (data != null) {
                    reporter.checkAttributionResult(data, true)
                    if (data.optBoolean("match")) {
                        reporter.cancelQueryPushJob()
                    }
                }
                // 通知活动回调
                reporter.notifyReportSuccess(data)
            }
        }
    }

    override fun onFailed(errorMsg: String?) {
        when (mode) {
            // A failed mode 0 response changes nothing, so the counter only grows on success.
            0 -> {

            }
            else -> {
                // Clearing the flag without marking the campaign reported lets the next
                // onCampaignData call send the report again.
                reporter.reportInProgress = false
                // 通知活动回调
                reporter.notifyReportFailed(errorMsg)
            }
        }
    }
}
