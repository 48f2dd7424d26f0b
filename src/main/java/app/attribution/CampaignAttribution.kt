/*
 * Base class for one attribution channel: it builds the common request from stored IDs and device
 * data, reads each server answer, and decides which channel's result becomes the app's
 * attribution. A subclass reports, then calls checkMatch, which stores lastInitAf, and after that
 * applyResult, which marks its type reported and hands the JSON to checkAttributionResult.
 * Arbitration compares this type's answer with state that other types left in AttrCache: reported
 * flags, temp attribution info and campaign info. A chosen result is written to KVCache, cancels
 * CampaignDispatcher.fixedReportJob, and goes to the attribution listener.
 */
package app.attribution

import android.content.res.Resources
import android.os.Build
import app.cache.KVCache
import app.device.DeviceInfo
import app.events.EventTracker
import app.filelog.LogHelper
import app.flow.JsonHelper
import app.lifecycle.AfReporter
import attr.AttrCache
import storage.AttrStorage
import campaign.CampaignRegistry
import dev.deeplink.sdk.AttrSdk
import dev.deeplink.sdk.bean.core.CommonRequestInfo
import dev.deeplink.sdk.bean.core.RequestExt
import dev.deeplink.sdk.bean.core.ResponseExtra
import dev.deeplink.sdk.campaign.CampaignType
import dev.deeplink.sdk.config.AttrConfig
import kotlinx.coroutines.Job
import org.json.JSONObject

/**
 * 单渠道归因处理器抽象基类
 *
 * 抽取所有渠道通用的归因处理逻辑，子类只需实现渠道特有的少量逻辑
 */
abstract class CampaignAttribution {

    /** 日志标签 */
    abstract val logTag: String

    /** 对应的 CampaignType */
    abstract val campaignType: CampaignType

    abstract fun waitsForAccountId(): Boolean

    abstract fun waitsForDeviceId(): Boolean

    abstract fun startReport()

    abstract fun onCampaignData(data: HashMap<String, Any>, isRetry: Boolean)

    abstract fun reportCachedCampaign(isRetry: Boolean)

    /**
     * 构建通用请求信息
     */
    fun buildRequestInfo(appOpenType: String, eventTime: Long, isRetry: Boolean): CommonRequestInfo {
        // Only a Map under "dev_custom_params" is serialized to JSON; a missing key or any other
        // type gives "" for accessParam.
        val devParams = AttrStorage.memoryCache
        val customParams = (devParams.value["dev_custom_params"] as? Map<String, Any?>)
            ?.let { JsonHelper.toJson(it) } ?: ""
        // Every stored ID defaults to "", so the request never carries a null ID; accessUserId
        // comes from the stored "account_id".
        val installId = AttrStorage.getString("install_id", "")
        val accountId = AttrStorage.getString("account_id", "")
        val context = AttrConfig.context
        val adId = AttrStorage.getString("gaid", "")
        val deviceId = AttrStorage.getString("device_id", "")

        // Set only inside the apply block below, when extraKeys is non-empty and both AfReporter
        // calls succeed; otherwise "" is sent as cai.
        var appInfoExtra = ""

        val requestExt = RequestExt().apply {
            // Each package-info lookup is wrapped in runCatching, so a failed lookup gives "" or 0
            // and the request is still built.
            appVersion = kotlin.runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "" }
                .getOrDefault("")
            // The version code falls back to 0 and is sent as a string, for example "0" on
            // failure.
            buildValue = kotlin.runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionCode }
                .getOrDefault(0).toString()
            clientPlatform = "android"
            this.deviceAdId = adId
            this.deviceId = deviceId
            // Reads the system configuration's first locale, not the app's; "en" is used only when
            // that entry is null.
            locale = Resources.getSystem().configuration.locales[0]?.language ?: "en"
            osVersion = Build.VERSION.RELEASE

            // If AfReporter throws, the timezone is sent as "".
            timezone = kotlin.runCatching { AfReporter.getTimezone() }.getOrDefault("")
            appNamespace = kotlin.runCatching { context.packageManager.getPackageInfo(context.packageName, 0).packageName }
                .getOrDefault("")
            appsetid = DeviceInfo.appSetId

            // extraKeys is read when the request is built, so it must be set before this call. The
            // keys are joined with commas, so ["a","b"] becomes "a,b". Any exception is swallowed
            // and cai stays "".
            if (!extraKeys.isNullOrEmpty()) {
                try {
                    // Encrypts AttrConfig.accountId, which is not the stored "account_id" used for
                    // accessUserId.
                    val encryptStr = AfReporter.encryptAccount(AttrConfig.accountId)
                    appInfoExtra = AfReporter.buildExtras(extraKeys!!.joinToString(","), DeviceInfo.getDeviceInfo(), encryptStr)
                } catch (e: Exception) {
                }
            }
        }

        // isRetry is sent as reportAgain, and eventTime is passed through unchanged.
        return CommonRequestInfo(
            appOpenType = appOpenType,
            installSerialNum = installId,
            accessUserId = accountId,
            reqExt = requestExt,
            cai = appInfoExtra,
            eventTime = eventTime,
            accessParam = customParams,
            reportAgain = isRetry,
        )
    }

    /** 需要额外采集的 key 列表 */
    var extraKeys: List<String>? = null

    /** 输出日志 */
    fun logInfo(info: String) {
        // logTag comes from the subclass, so each channel's lines carry its own tag.
        LogHelper.log(logTag, info)
    }

    /**
     * 通用归因结果处理
     *
     * 保存当前渠道的服务器结果，再与其他渠道的结果仲裁，决定最终归因数据并通知调用方
     */
    fun checkAttributionResult(result: JSONObject, initAf: Boolean) {
        // All arbitration runs inside one try. A malformed cached JSON string throws, is only
        // logged at the end, and no listener is told.
        try {
            // This type's answer and its initAf are cached before any decision, so they are kept
            // even when the outcome below is to wait.
            AttrCache.putAttributionResult(campaignType.value, result.toString())
            AttrCache.putResponseExtra(campaignType.value, ResponseExtra(initAf))

            // 最终选用的渠道和归因数据，success 为 false 时表示继续等待或忽略
            var method: String? = null
            var attrInfo: String? = null
            var success = false

            // optBoolean gives false when "match" is absent or not a boolean, so such an answer
            // takes the unmatched path.
            if (!result.optBoolean("match")) {
                // ---- match=false ----
                if (!AttrCache.hasAttributed()) {
                    // Unmatched answers count only while nothing is attributed yet. After the
                    // first attribution, an unmatched answer from any type is ignored.
                    when (campaignType) {
                        // GP_INSTALL_REFERRER unmatched: the META_INSTALL_REFERRER state decides.
                        // If it reported, its temp info is used; if it is querying, or has
                        // campaign info but has not reported, the code waits; if it has no
                        // campaign info, it waits for AF or takes GP.
                        CampaignType.GP_INSTALL_REFERRER -> {
                            val metaType = CampaignType.META_INSTALL_REFERRER
                            if (CampaignRegistry.isEnabled(metaType)) {
                                if (AttrCache.isReported(metaType.value)) {
                                    val metaInfo = AttrCache.getTempAttrInfo(metaType.value)
                                    // Temp info that is empty after a report is treated as an old
                                    // user, and nothing is chosen.
                                    if (metaInfo.isEmpty()) {
                                        logInfo("MetaIR reported and temp attr info is empty, may be an old user, ignore it")
                                    } else if (JSONObject(metaInfo).optBoolean("match")) {
                                        logInfo("GPIR not matched, MetaIR matched, return MetaIR server result")
                                        method = metaType.value
                                        attrInfo = metaInfo
                                        success = true
                                    } else if (CampaignRegistry.isEnabled(CampaignType.AF_CONVERSION_DATA)) {
                                        logInfo("GPIR and MetaIR not matched, wait AF")
                                    } else {
                                        logInfo("GPIR not matched, MetaIR not matched, AF disabled, return MetaIR server result")
                                        method = metaType.value
                                        attrInfo = metaInfo
                                        success = true
                                    }
                                } else if (CampaignRegistry.isQuerying(metaType)) {
                                    logInfo("GPIR not matched, wait MetaIR query result")
                                } else if (AttrCache.getCampaignInfo(metaType.value).isEmpty()) {
                                    if (CampaignRegistry.isEnabled(CampaignType.AF_CONVERSION_DATA)) {
                                        logInfo("GPIR not matched, MetaIR is empty, wait AF")
                                    } else {
                                        logInfo("GPIR not matched, MetaIR is empty, AF disabled, return GPIR server result")
                                        method = CampaignType.GP_INSTALL_REFERRER.value
                                        attrInfo = result.toString()
                                        success = true
                                    }
                                } else {
                                    // META_INSTALL_REFERRER has campaign info but is neither
                                    // reported nor querying, so its report is still expected.
                                    logInfo("GPIR not matched, wait MetaIR report result")
                                }
                            } else if (CampaignRegistry.isEnabled(CampaignType.AF_CONVERSION_DATA)) {
                                logInfo("GPIR not matched, MetaIR disabled, wait AF")
                            } else {
                                logInfo("GPIR not matched, MetaIR and AF disabled, return GPIR server result")
                                method = CampaignType.GP_INSTALL_REFERRER.value
                                attrInfo = result.toString()
                                success = true
                            }
                        }

                        // Mirror of the GP branch with the roles swapped. GP's campaign info is
                        // not checked here, so an unreported GP type always means waiting.
                        CampaignType.META_INSTALL_REFERRER -> {
                            val gpType = CampaignType.GP_INSTALL_REFERRER
                            if (CampaignRegistry.isEnabled(gpType)) {
                                if (AttrCache.isReported(gpType.value)) {
                                    val gpInfo = AttrCache.getTempAttrInfo(gpType.value)
                                    if (gpInfo.isEmpty()) {
                                        logInfo("GPIR reported and temp attr info is empty, may be an old user, ignore it")
                                    } else if (JSONObject(gpInfo).optBoolean("match")) {
                                        logInfo("GPIR matched, MetaIR not matched, return GPIR server result")
                                        method = gpType.value
                                        attrInfo = gpInfo
                                        success = true
                                    } else if (CampaignRegistry.isEnabled(CampaignType.AF_CONVERSION_DATA)) {
                                        logInfo("GPIR and MetaIR not matched, wait AF")
                                    } else {
                                        logInfo("GPIR not matched, MetaIR not matched, AF disabled, return GPIR server result")
                                        method = gpType.value
                                        attrInfo = gpInfo
                                        success = true
                                    }
                                } else if (CampaignRegistry.isQuerying(gpType)) {
                                    logInfo("MetaIR not matched, wait GPIR query result")
                                } else {
                                    logInfo("MetaIR not matched, wait GPIR report result")
                                }
                            } else if (CampaignRegistry.isEnabled(CampaignType.AF_CONVERSION_DATA)) {
                                logInfo("GPIR disabled, MetaIR not matched, wait AF")
                            } else {
                                val metaType = CampaignType.META_INSTALL_REFERRER
                                // MetaIR's own referrer; the empty case is logged only.
                                if (AttrCache.getCampaignInfo(metaType.value).isEmpty()) {
                                    logInfo("GPIR and AF disabled, MetaIR not matched, no server result exist, why???")
                                } else {
                                    logInfo("GPIR and AF disabled, MetaIR not matched, return MetaIR server result")
                                    method = metaType.value
                                    attrInfo = result.toString()
                                    success = true
                                }
                            }
                        }

                        // An unmatched AF answer is accepted at once when nothing is attributed
                        // yet.
                        CampaignType.AF_CONVERSION_DATA -> {
                            attrInfo = result.toString()
                            method = CampaignType.AF_CONVERSION_DATA.value
                            success = true
                        }

                        else -> {}
                    }
                }
            } else {
                // ---- match=true ----
                when (campaignType) {
                    // GP_INSTALL_REFERRER matched: it is taken at once unless
                    // META_INSTALL_REFERRER is enabled and may still produce a competing match.
                    CampaignType.GP_INSTALL_REFERRER -> {
                        val metaType = CampaignType.META_INSTALL_REFERRER
                        if (CampaignRegistry.isEnabled(metaType)) {
                            if (AttrCache.isReported(metaType.value)) {
                                val metaInfo = AttrCache.getTempAttrInfo(metaType.value)
                                if (metaInfo.isEmpty()) {
                                    logInfo("GPIR matched, MetaIR is reported and temp attr info is empty, may be an old user, return GPIR server result")
                                    method = CampaignType.GP_INSTALL_REFERRER.value
                                    attrInfo = result.toString()
                                    success = true
                                } else {
                                    // 两个渠道都匹配时，取点击时间较晚的一方（相同时取 GPIR）
                                    try {
                                        // A missing clickTime reads as -1. Meta is checked first,
                                        // so when both are missing GP wins. Example: Meta 1000 and
                                        // GP 1200 gives 1000 <= 1200, so GP wins; Meta 1300 gives
                                        // Meta.
                                        val metaClickTime = JSONObject(metaInfo).optLong("clickTime", -1L)
                                        val gpClickTime = result.optLong("clickTime", -1L)
                                        logInfo("MetaIR and GPIR matched, MetaIR clickTime($metaClickTime), GPIR clickTime($gpClickTime)")
                                        if (metaClickTime == -1L) {
                                            logInfo("return GPIR server result")
                                            method = CampaignType.GP_INSTALL_REFERRER.value
                                            attrInfo = result.toString()
                                        } else if (gpClickTime == -1L) {
                                            logInfo("return MetaIR server result")
                                            method = metaType.value
                                            attrInfo = metaInfo
                                        } else if (metaClickTime <= gpClickTime) {
                                            logInfo("return GPIR server result")
                                            method = CampaignType.GP_INSTALL_REFERRER.value
                                            attrInfo = result.toString()
                                        } else {
                                            logInfo("return MetaIR server result")
                                            method = metaType.value
                                            attrInfo = metaInfo
                                        }
                                    } catch (e: Exception) {
                                        // optLong does not throw, so this catch covers a metaInfo
                                        // that is not valid JSON; GP is the fallback.
                                        logInfo("compare error(${e.message}), return GPIR server result")
                                        method = CampaignType.GP_INSTALL_REFERRER.value
                                        attrInfo = result.toString()
                                    }
                                    // Set for whichever side the comparison picked.
                                    success = true
                                }
                            } else if (CampaignRegistry.isQuerying(metaType)) {
                                logInfo("GPIR matched, wait MetaIR query result")
                            } else if (AttrCache.getCampaignInfo(metaType.value).isEmpty()) {
                                logInfo("GPIR matched, MetaIR is null, return GPIR server result")
                                method = CampaignType.GP_INSTALL_REFERRER.value
                                attrInfo = result.toString()
                                success = true
                            } else {
                                logInfo("GPIR matched, wait MetaIR report result")
                            }
                        } else {
                            logInfo("GPIR matched, MetaIR disabled, return GPIR server result")
                            method = CampaignType.GP_INSTALL_REFERRER.value
                            attrInfo = result.toString()
                            success = true
                        }
                    }

                    // META_INSTALL_REFERRER matched: it is taken at once only when
                    // GP_INSTALL_REFERRER is disabled; otherwise GP must have reported first.
                    CampaignType.META_INSTALL_REFERRER -> {
                        val gpType = CampaignType.GP_INSTALL_REFERRER
                        if (CampaignRegistry.isEnabled(gpType)) {
                            if (AttrCache.isReported(gpType.value)) {
                                val gpInfo = AttrCache.getTempAttrInfo(gpType.value)
                                // Empty GP temp info after a report means META_INSTALL_REFERRER's
                                // own answer is used.
                                if (gpInfo.isEmpty()) {
                                    logInfo("MetaIR matched, GPIR not matched, return MetaIR server result")
                                    method = CampaignType.META_INSTALL_REFERRER.value
                                    attrInfo = result.toString()
                                } else {
                                    // attrInfo is preset to the GP info, so branches that pick GP
                                    // set only method, and branches that pick Meta overwrite both.
                                    attrInfo = gpInfo
                                    // 两个渠道都匹配时，取点击时间较晚的一方（相同时取 GPIR）
                                    try {
                                        val gpClickTime = JSONObject(gpInfo).optLong("clickTime", -1L)
                                        val metaClickTime = result.optLong("clickTime", -1L)
                                        logInfo("MetaIR and GPIR matched, MetaIR clickTime($metaClickTime), GPIR clickTime($gpClickTime)")
                                        // Meta is checked first, so when both clickTimes are
                                        // missing GP wins. Example: GP 1200 and Meta 1300 gives
                                        // 1300 > 1200, so Meta wins; equal times give GP.
                                        if (metaClickTime == -1L) {
                                            logInfo("return GPIR server result")
                                            method = gpType.value
                                        } else if (gpClickTime == -1L) {
                                            logInfo("return MetaIR server result")
                                            method = CampaignType.META_INSTALL_REFERRER.value
                                            attrInfo = result.toString()
                                        } else if (metaClickTime > gpClickTime) {
                                            logInfo("return MetaIR server result")
                                            method = CampaignType.META_INSTALL_REFERRER.value
                                            attrInfo = result.toString()
                                        } else {
                                            logInfo("return GPIR server result")
                                            method = gpType.value
                                        }
                                    } catch (e: Exception) {
                                        // attrInfo already holds gpInfo from the preset above, so
                                        // the fallback needs only the method.
                                        logInfo("compare error(${e.message}), return GPIR server result")
                                        method = CampaignType.GP_INSTALL_REFERRER.value
                                    }
                                }
                                // Reached for both the empty and the non-empty GP info, so a
                                // reported GP type always ends with a decision.
                                success = true
                            } else {
                                // Unlike the GP branch, querying and empty campaign info are not
                                // checked; an unreported GP type always means waiting.
                                logInfo("MetaIR matched, wait GPIR report result")
                            }
                        } else {
                            logInfo("GPIR disabled, MetaIR matched, return MetaIR server result")
                            method = CampaignType.META_INSTALL_REFERRER.value
                            attrInfo = result.toString()
                            success = true
                        }
                    }

                    // A matched AF answer is always accepted, whatever the install-referrer state.
                    CampaignType.AF_CONVERSION_DATA -> {
                        method = CampaignType.AF_CONVERSION_DATA.value
                        attrInfo = result.toString()
                        success = true
                    }

                    // RE_ENGAGEMENT is accepted only when matched; an unmatched RE_ENGAGEMENT
                    // answer falls into the empty else branch.
                    CampaignType.RE_ENGAGEMENT -> {
                        method = CampaignType.RE_ENGAGEMENT.value
                        attrInfo = result.toString()
                        success = true
                    }

                    else -> {}
                }
            }

            // A chosen result needs both success and non-empty attribution JSON; otherwise the
            // call ends without side effects beyond the caching at the top.
            if (success && !attrInfo.isNullOrEmpty()) {
                // 已得到最终结果，取消定时上报
                CampaignDispatcher.fixedReportJob?.let {
                    it.cancel()
                    LogHelper.log("InstallCampaign-Reporter", "cancelFixedReport")
                }
                CampaignDispatcher.fixedReportJob = null
                LogHelper.release()

                // Assigned only in the catch paths. Success paths return early, so the final
                // "AttrSuccessNotifyFailedEvent" is logged only when the listener throws.
                val failedEvent: HashMap<String, Any>
                if (!AttrCache.hasAttributed()) {
                    logInfo("attribution success")
                    // Marked before storing, so later unmatched answers skip arbitration at the
                    // hasAttributed check.
                    AttrCache.markAttributed()
                    KVCache.putString("attribution_info", attrInfo)
                    if (!method.isNullOrEmpty()) {
                        KVCache.putString("attribution_success_method", method)
                    }
                    // Parsing happens after the KVCache writes, so invalid JSON here leaves the
                    // data stored but unnotified, and the error is only logged.
                    val jsonData = JSONObject(attrInfo)

                    // 上报首次归因成功埋点
                    EventTracker.logEvent("AttrSuccessEvent", hashMapOf(
                        "first" to true,
                        "cid" to jsonData.optString("deepLinkCid")
                    ))

                    // The return follows the safe call, so a missing listener also ends without a
                    // failure event.
                    try {
                        AttrSdk.getAttributionListener()?.onAttributionSuccess(jsonData)
                        return
                    } catch (e: Exception) {
                        logInfo("notify onAttributionSuccess failed, errMsg:${e.message}")
                        failedEvent = hashMapOf(
                            "first" to true,
                            "reason" to (e.message ?: ""),
                            "cid" to jsonData.optString("deepLinkCid")
                        )
                    }
                } else {
                    // 已有归因结果：无旧结果、再归因或旧结果未匹配时才替换
                    val oldStr = AttrCache.getAttributionResult()
                    // Replacement happens when there is no old result, when the new answer is
                    // RE_ENGAGEMENT, or when the old result did not match. Example: old
                    // {"match":true} and a new matched GP answer gives replace false.
                    val replace = oldStr.isEmpty() ||
                        campaignType == CampaignType.RE_ENGAGEMENT ||
                        !JSONObject(oldStr).optBoolean("match")
                    logInfo("attribution success -> replace($replace)")
                    // When replacement is refused, nothing is stored, tracked or notified.
                    if (!replace) return
                    KVCache.putString("attribution_info", attrInfo)
                    if (!method.isNullOrEmpty()) {
                        KVCache.putString("attribution_success_method", method)
                    }
                    val jsonData = JSONObject(attrInfo)

                    // 上报重替换归因成功埋点
                    EventTracker.logEvent("AttrSuccessEvent", hashMapOf(
                        "first" to false,
                        "cid" to jsonData.optString("deepLinkCid")
                    ))

                    // Same pattern as the first attribution: a normal return skips the failure
                    // event.
                    try {
                        AttrSdk.getAttributionListener()?.onAttributionSuccess(jsonData)
                        return
                    } catch (e: Exception) {
                        logInfo("notify onAttributionSuccess failed, errMsg:${e.message}")
                        failedEvent = hashMapOf(
                            "first" to false,
                            "reason" to (e.message ?: ""),
                            "cid" to jsonData.optString("deepLinkCid")
                        )
                    }
                }
                // 上报通知失败埋点
                EventTracker.logEvent("AttrSuccessNotifyFailedEvent", failedEvent)
            }
        } catch (e: Exception) {
            // Any exception in arbitration is only logged; the cached answer from the top may
            // already be written.
            logInfo("checkAttributionResult failed -> ${e.message}")
        }
    }

    /** 通知上报失败 */
    fun notifyReportFailed(errMsg: String?) {
        // A null errMsg is sent as "".
        AttrSdk.getCampaignListener()?.onReportFailed(campaignType, errMsg ?: "")
    }

    /** 通知上报成功 */
    fun notifyReportSuccess(result: JSONObject?) {
        // A null result is sent as an empty JSONObject.
        AttrSdk.getCampaignListener()?.onReportSuccess(campaignType, result ?: JSONObject())
    }

    /** 解析 initAf 配置（AF 启用判断的一部分） */
    fun parseInitAf(result: String): Boolean {
        // Defaults to true, so an unparsable answer, a missing "extra" or a missing "initAf" all
        // give true. Example: {"extra":{"initAf":false}} gives false.
        var initAf = true
        try {
            val extra = JSONObject(result).optJSONObject("extra")
            if (extra != null) {
                initAf = extra.optBoolean("initAf", true)
            }
        } catch (e: Exception) {
        }
        logInfo("server initAf -> $initAf")
        return initAf
    }

    /** A report of this reporter is in flight; its answer (MultiCallbackAdapter) clears it. */
    @Volatile
    var reporting = false

    /** The task that sends the report. */
    var reportJob: Job? = null

    /** The server's initAf of the last answer. */
    var lastInitAf = true

    /**
     * lazyOf captures reportJob's value at call time, so a job assigned later is not seen through
     * the returned Lazy.
     */
    fun pendingTask(): Lazy<Job?> = lazyOf(reportJob)

    /** Reads the answer of a report: keeps its initAf and tells whether it matched. */
    fun checkMatch(result: String): Boolean {
        // Must run before applyResult, which passes lastInitAf on. initAf is read from the
        // top-level "extra", match from "data". Example:
        // {"extra":{"initAf":false},"data":{"match":true}} gives lastInitAf false and returns
        // true.
        lastInitAf = parseInitAf(result)
        return parseData(result)?.optBoolean("match") == true
    }

    /** The report is done: the type is marked reported and its result goes to arbitration. */
    fun applyResult(json: JSONObject, matched: Boolean) {
        // The reported flag is set before arbitration, so a later arbitration by the other
        // install-referrer type finds this one reported and reads its temp info.
        AttrCache.markReported(campaignType.value)
        checkAttributionResult(json, lastInitAf)
    }

    /** After an answered report; an unmatched one may turn AF on. */
    open fun finishRequest(matched: Boolean) {}

    companion object {

        /** 取出服务器返回中的 data 对象，解析失败时返回 null */
        @JvmStatic
        fun parseData(result: String): JSONObject? {
            // A missing "data" object or an answer that is not JSON both give null, which
            // checkMatch treats as not matched.
            return try {
                JSONObject(result).optJSONObject("data")
            } catch (e: Exception) {
                null
            }
        }

        /** 要求等待 Account ID 且尚未设置 */
        @JvmStatic
        fun isWaitingForAccountId(): Boolean {
            // True only while the wait flag is set and no account_id has been stored; once an ID
            // is stored, waiting ends even if the flag stays on.
            return AttrStorage.getBoolean("wait_for_account_id", false) &&
                AttrStorage.getString("account_id", "").isEmpty()
        }

        /** 要求等待 Device ID 且尚未设置 */
        @JvmStatic
        fun isWaitingForDeviceId(): Boolean {
            // Same rule for the device ID: the flag must be true and the stored "device_id" still
            // empty.
            return AttrStorage.getBoolean("wait_for_device_id", false) &&
                AttrStorage.getString("device_id", "").isEmpty()
        }
    }
}
