/*
 * Sends the Google Play install referrer for install attribution in a single HTTP request. run
 * reads install_referrer from params and the cached clipboard campaign, and may grant one extra
 * report. It then builds an AppRequestInfo with the reporter's request info and sends it with
 * MultiCallbackAdapter(reportHandler, 16) as the callback.
 */
package campaign.install

import app.install.adapter.MultiCallbackAdapter
import app.cache.KVCache
import app.filelog.LogHelper
import attr.AttrCache
import dev.deeplink.sdk.AttrSdk
import dev.deeplink.sdk.bean.core.AppRequestInfo
import dev.deeplink.sdk.campaign.CampaignType
import storage.AttrStorage
import sdk.http.HttpRequest
import unnamed.LogFormatter

/**
 * Google Play 安装来源上报任务
 * 负责向服务器上报 GP Install Referrer 数据，用于安装归因
 *
 * @param params 包含上报所需参数的字典，其中 install_referrer 为安装来源数据
 * @param reportHandler 上报处理器实例，用于构建上报内容和处理回调
 * @param isRetry 传给 buildRequestInfo 的上报标志
 */
internal class GpInstallReferrerReportJob(
    private val params: HashMap<String, Any>,
    private val reportHandler: InstallCampaignReporter,
    private val isRetry: Boolean
) {

    /**
     * 执行分析上报
     */
    fun run() {
        // 获取安装来源参数，若无则为空字符串
        val installReferrer = params["install_referrer"] as? String ?: ""

        // 获取缓存的剪贴板活动信息
        val clipboardInfo = AttrCache.getCampaignInfo(CampaignType.CLIPBOARD.value)

        // 没有剪贴板活动信息，且安装来源为空或包含"organic"时，允许再次上报
        val isOrganicOrEmpty = installReferrer.isEmpty() || installReferrer.contains("organic")
        // The re-report counter is touched only when there is no clipboard campaign and the
        // referrer is empty or contains organic.
        if (clipboardInfo.isEmpty() && isOrganicOrEmpty) {
            val campaignType = CampaignType.GP_INSTALL_REFERRER
            val cache = KVCache
            // The counter defaults to 1, so the first organic run reads 1, stores 0 and sets the
            // enable flag to true; later runs read 0 and change nothing.
            if (cache.getInt("campaign_info_report_again_rest_count_" + campaignType.value, 1) > 0) {
                LogHelper.log("GPIR-InstallCampaign-Reporter", "enable report again")
                val restCount = cache.getInt("campaign_info_report_again_rest_count_" + campaignType.value, 1) - 1
                cache.putInt("campaign_info_report_again_rest_count_" + campaignType.value, restCount)
                cache.putBoolean(
                    LogFormatter.format("campaign_info_report_again_enable_", campaignType.value),
                    true
                )
            }
        }

        // 通知上报开始，回调至监听器
        AttrSdk.getCampaignListener()?.onReportStart(reportHandler.campaignType)

        val timestamp = System.currentTimeMillis()

        var request: AppRequestInfo = AppRequestInfo(
            clipboardInfo,
            "GG",
            installReferrer,
            reportHandler.buildRequestInfo("firstOpen", timestamp, isRetry),
            AttrStorage.getString("package_source", "")
        )

        // The same timestamp goes into the request info and into the HttpRequest.
        HttpRequest(
            "AppReport",
            timestamp,
            request,
            MultiCallbackAdapter(reportHandler, 16)
        ).send()
    }
}
