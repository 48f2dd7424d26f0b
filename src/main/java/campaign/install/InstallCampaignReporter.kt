/*
 * Reports one install campaign chosen by `kind`: the Google Play install referrer, the Meta
 * install referrer, or a pre-install campaign. reportCachedCampaign reads the campaign info from
 * AttrCache and puts it in a payload map for onCampaignData. onCampaignData checks the pre-install
 * flag, the query and report state, and the device-id and account-id waits before it launches a
 * report task through TaskScheduler. The inherited `reporting` flag stops a second non-retry
 * report from starting while one is running, and the task's cancel callback clears that flag. When
 * a request finishes without a match, checkAfEnable looks at the other referrer's state and may
 * store apps_flyer_enable and query AF conversion data.
 */
package campaign.install

import app.attribution.CampaignAttribution
import app.cache.KVCache
import app.filelog.LogHelper
import app.flow.JsonHelper
import app.flow.TaskScheduler
import app.lifecycle.AfReporter
import campaign.CampaignRegistry
import dev.deeplink.sdk.bean.MetaInstallReferrer
import dev.deeplink.sdk.bean.PreInstallInfo
import dev.deeplink.sdk.campaign.CampaignType
import dev.deeplink.sdk.config.AttrConfig
import storage.AttrStorage
import app.install.adapter.MultiCallbackAdapter
import dev.deeplink.sdk.AttrSdk
import sdk.http.HttpRequest
import attr.AttrCache

/**
 * `kind` chooses the behaviour of every member: INSTALL_REFERRER_KIND, META_REFERRER_KIND, or any
 * other value for pre-install.
 */
internal class InstallCampaignReporter(
    private val kind: Int,
) : CampaignAttribution() {

    /**
     * Set when the last onCampaignData call stopped because isWaitingForDeviceId() held, and
     * cleared when it did not; this happens on all three kind branches.
     */
    private var waitingForDeviceId = false
    /**
     * Changed only when the device-id wait was clear, so one call never sets both flags.
     */
    private var waitingForUserCode = false

    override val logTag: String
        get() = when (kind) {
            INSTALL_REFERRER_KIND -> "GPIR-InstallCampaign-Reporter"
            META_REFERRER_KIND -> "MetaIR-InstallCampaign-Reporter"
            else -> "Pre-InstallCampaign-Reporter"
        }

    override val campaignType: CampaignType
        get() = when (kind) {
            INSTALL_REFERRER_KIND -> CampaignType.GP_INSTALL_REFERRER
            META_REFERRER_KIND -> CampaignType.META_INSTALL_REFERRER
            else -> CampaignType.PRE_INSTALL
        }

    /**
     * Every kind returns the same field, so the answer depends only on the last onCampaignData
     * outcome.
     */
    override fun waitsForDeviceId(): Boolean =
        when (kind) {
            INSTALL_REFERRER_KIND -> waitingForDeviceId
            META_REFERRER_KIND -> waitingForDeviceId
            else -> waitingForDeviceId
        }


    override fun waitsForAccountId(): Boolean =
        when (kind) {
            INSTALL_REFERRER_KIND -> waitingForUserCode
            META_REFERRER_KIND -> waitingForUserCode
            else -> waitingForUserCode
        }

    /**
     * Returns at once once attribution has happened, and marks AF as skipped when AF is fixed.
     * Otherwise `enable` becomes true only when `retry` is true and the other referrer is settled.
     * Example: GP kind, Meta registered, queried, cached info non-empty and reported, retry true
     * gives enable. When the other referrer is not yet confirmed, enable stays false whatever
     * `retry` is.
     */
    fun checkAfEnable(retry: Boolean) {
        if (AttrCache.hasAttributed()) return
        if (AttrCache.isAfFixed()) {
            AfReporter.markSkipped(logTag)
            return
        }

        var enable = false
        val gpType = CampaignType.GP_INSTALL_REFERRER
        val metaType = CampaignType.META_INSTALL_REFERRER
        when (kind) {
            INSTALL_REFERRER_KIND -> {
                // For GP, Meta counts as settled when it is not registered, when it was queried
                // and its info is empty, or when it was queried and reported.
                if (CampaignRegistry.hasSource(metaType)) {
                    if (!AttrCache.isCampaignQueried(metaType.value)) {
                        "MetaIR not queried, Server AF enable not confirm".logInfo()
                    } else {
                        val metaIr = AttrCache.getCampaignInfo(metaType.value)
                        if (metaIr.isEmpty()) {
                            if (retry) {
                                "GPIR not matched, MetaIR is empty, Server AF enabled".logInfo()
                                enable = true
                            } else {
                                "GPIR not matched, MetaIR is empty, Server AF disabled".logInfo()
                            }
                        } else {
                            // Non-empty Meta info is settled only after it has been reported.
                            if (!AttrCache.isReported(metaType.value)) {
                                "MetaIR not reported, Server AF enable not confirm".logInfo()
                            } else {
                                if (retry) {
                                    "GPIR not matched, MetaIR not matched, Server AF enabled".logInfo()
                                    enable = true
                                } else {
                                    "GPIR not matched, MetaIR not matched, Server AF disabled".logInfo()
                                }
                            }
                        }
                    }
                } else {
                    if (retry) {
                        "GPIR not matched, MetaIR disabled, Server AF enabled".logInfo()
                        enable = true
                    } else {
                        "GPIR not matched, MetaIR disabled, Server AF disabled".logInfo()
                    }
                }
            }

            else -> {
                // The Meta and pre-install kinds look only at GP: GP must be either not registered
                // or already reported.
                if (CampaignRegistry.hasSource(gpType)) {
                    if (!AttrCache.isReported(gpType.value)) {
                        "GPIR not reported, Server AF enable not confirm".logInfo()
                    } else {
                        if (retry) {
                            "MetaIR and GPIR not matched, Server AF enabled".logInfo()
                            enable = true
                        } else {
                            "MetaIR and GPIR not matched, Server AF disabled".logInfo()
                        }
                    }
                } else {
                    if (retry) {
                        "MetaIR not matched, GPIR disabled, Server AF enabled".logInfo()
                        enable = true
                    } else {
                        "MetaIR not matched, GPIR disabled, Server AF disabled".logInfo()
                    }
                }
            }
        }
        "checkAFEnable -> $enable".logInfo()
        // Stores the persistent enable flag first, then asks the registry to query AF conversion
        // data with the app context.
        if (enable) {
            KVCache.putBoolean("apps_flyer_enable", true)
            CampaignRegistry.queryCampaign(AttrConfig.context, CampaignType.AF_CONVERSION_DATA)
        }
    }

    /**
     * Rebuilds the payload from the cache under the key the report path reads: "install_referrer"
     * for GP and Meta, "pre_install_info" for pre-install.
     */
    override fun reportCachedCampaign(retry: Boolean) {
        when (kind) {
            INSTALL_REFERRER_KIND -> {
                val tp = CampaignType.GP_INSTALL_REFERRER
                val ir = AttrCache.getCampaignInfo(tp.value)
                val data = HashMap<String, Any>()
                // GP info is passed as the raw cached string, unparsed, even when it is empty.
                data["install_referrer"] = ir
                onCampaignData(data, retry)

            }

            META_REFERRER_KIND -> {
                val tp = CampaignType.META_INSTALL_REFERRER
                // If the cached JSON does not parse into a MetaInstallReferrer (null), nothing is
                // reported.
                val ir = JsonHelper.jsonUtil.value.fromJson(AttrCache.getCampaignInfo(tp.value), MetaInstallReferrer::class.java)
                if (ir != null) {
                    val data = HashMap<String, Any>()
                    data["install_referrer"] = ir
                    onCampaignData(data, retry)
                }
            }

            else -> {
                val tp = CampaignType.PRE_INSTALL
                // The same rule applies here: a null parse result skips the report.
                val pi = JsonHelper.jsonUtil.value.fromJson(AttrCache.getCampaignInfo(tp.value), PreInstallInfo::class.java)
                if (pi != null) {
                    val data = HashMap<String, Any>()
                    data["pre_install_info"] = pi
                    onCampaignData(data, retry)
                }
            }
        }
    }

    /**
     * Only the GP kind acts here; the other kinds do nothing.
     */
    override fun startReport() {
        when (kind) {
            INSTALL_REFERRER_KIND -> {
                val tp = CampaignType.GP_INSTALL_REFERRER
                val enableKey = "campaign_info_report_again_enable_${tp.value}"
                // The flag is compared with `== true`, so a null or false result both skip the
                // re-report.
                if (KVCache.getBoolean(enableKey, false) == true) {
                    var needReport = false
                    val ir = AttrCache.getCampaignInfo(tp.value)
                    // A re-report is needed only when the GP info is missing or holds "organic",
                    // so a non-organic cached referrer is left as it is.
                    if (ir.isEmpty() || ir.contains("organic")) {
                        needReport = true
                    }
                    if (needReport) {
                        LogHelper.log(logTag, "start report again")
                        // The flag is cleared before reporting, so each time the flag is set the
                        // re-report runs at most once.
                        KVCache.putBoolean("campaign_info_report_again_enable_${tp.value}", false)
                        // retry=true skips the already-reported check and the in-progress check in
                        // onCampaignData.
                        reportCachedCampaign(true)
                    }
                }
            }
        }
    }

    /**
     * The checks run in a fixed order: pre-install flag, queried (GP and pre-install only),
     * already reported (skipped on retry), device-id wait, account-id wait, then the in-progress
     * guard.
     */
    override fun onCampaignData(data: HashMap<String, Any>, retry: Boolean) {
        when (kind) {
            INSTALL_REFERRER_KIND -> {
                // When is_pre_install is stored as true, GP and Meta reports are suppressed.
                if (AttrStorage.getBoolean("is_pre_install", false)) return
                val tp = CampaignType.GP_INSTALL_REFERRER
                // GP cannot report before its query has finished; the Meta branch has no such
                // check.
                if (!AttrCache.isCampaignQueried(tp.value)) {
                    return
                }
                if (!retry) {
                    if (AttrCache.isReported(tp.value)) {
                        LogHelper.log(logTag, "report failed -> already reported")
                        return
                    }
                }
                // When this holds, only the local flag is set, and waitsForDeviceId exposes it.
                if (isWaitingForDeviceId()) {
                    LogHelper.log(logTag, "report failed -> wait for device id")
                    waitingForDeviceId = true
                } else {
                    waitingForDeviceId = false
                    // The account-id wait is checked only after the device-id wait has cleared.
                    if (isWaitingForAccountId()) {
                        LogHelper.log(logTag, "report failed -> wait for user code")
                        waitingForUserCode = true
                    } else {
                        waitingForUserCode = false
                        // A retry can start a new task even while one is reporting; a non-retry
                        // call in that case is only logged and dropped.
                        if (retry || !reporting) {
                            reporting = true
                            // The second lambda runs on cancellation and resets `reporting`, so
                            // later non-retry calls are not blocked.
                            reportJob = TaskScheduler.launchTask(logTag, {
                                // The payload, this reporter and `retry` go to
                                // GpInstallReferrerReportJob.
                                GpInstallReferrerReportJob(data, this@InstallCampaignReporter, retry).run()
                            }, {
                                LogHelper.log(logTag, "report cancel, stop the check result to enable AF")
                                reporting = false
                            }, 5)
                        } else {
                            LogHelper.log(logTag, "report failed -> in reporting")
                        }
                    }
                }
            }

            META_REFERRER_KIND -> {
                // Meta uses the same pre-install suppression as GP.
                if (AttrStorage.getBoolean("is_pre_install", false)) return
                val tp = CampaignType.META_INSTALL_REFERRER
                if (!retry && AttrCache.isReported(tp.value)) {
                    LogHelper.log(logTag, "report failed -> already reported")
                    return
                }
                if (isWaitingForDeviceId()) {
                    LogHelper.log(logTag, "report failed -> wait for device id")
                    waitingForDeviceId = true
                } else {
                    waitingForDeviceId = false
                    if (isWaitingForAccountId()) {
                        LogHelper.log(logTag, "report failed -> wait for user code")
                        waitingForUserCode = true
                    } else {
                        waitingForUserCode = false
                        if (retry || !reporting) {
                            reporting = true
                            reportJob = TaskScheduler.launchTask(logTag, {
                                // Calls the suspend function that builds and sends the Meta
                                // referrer request.
                                reportInstallReferrer(this@InstallCampaignReporter, data, retry)
                            }, {
                                LogHelper.log(logTag, "report cancel, stop the check result to enable AF")
                                reporting = false
                            }, 5)
                        } else {
                            LogHelper.log(logTag, "report failed -> in reporting")
                        }
                    }
                }
            }

            else -> {
                // The pre-install branch does not check is_pre_install.
                val tp = CampaignType.PRE_INSTALL
                if (!AttrCache.isCampaignQueried(tp.value)) {
                    return
                }
                if (!retry) {
                    if (AttrCache.isReported(tp.value)) {
                        LogHelper.log(logTag, "report failed -> already reported")
                        return
                    }
                }
                if (isWaitingForDeviceId()) {
                    LogHelper.log(logTag, "report failed -> wait for device id")
                    waitingForDeviceId = true
                } else {
                    waitingForDeviceId = false
                    if (isWaitingForAccountId()) {
                        LogHelper.log(logTag, "report failed -> wait for user code")
                        waitingForUserCode = true
                    } else {
                        waitingForUserCode = false
                        if (retry || !reporting) {
                            reporting = true
                            reportJob = TaskScheduler.launchTask(logTag, {
                                // Sends the pre-install report with no extra argument.
                                onReport(data, null)
                            }, {
                                LogHelper.log(logTag, "report cancel, stop the check result to enable AF")
                                reporting = false
                            }, 5)
                        } else {
                            LogHelper.log(logTag, "report failed -> in reporting")
                        }
                    }
                }
            }
        }
    }

    /**
     * As an extension this would compile to the same JVM signature as logInfo(String), so it is
     * given another JVM name; it forwards the receiver text.
     */
    @JvmName("logInfoText")
    private fun String.logInfo() = logInfo(this)

    /** An unmatched report may turn AF on, as the server's initAf allows. */
    override fun finishRequest(matched: Boolean) {
        // A matched report skips the AF check entirely, and lastInitAf becomes `retry`, the only
        // input that lets checkAfEnable set enable.
        if (!matched) checkAfEnable(lastInitAf)
    }

    /** The pre-install report: the campaign set by AttrSdk.setPreInstall. */
    private fun onReport(data: HashMap<String, Any>, extra: Any?) {
        // The cast needs the "pre_install_info" entry, which reportCachedCampaign's pre-install
        // branch always adds; a missing entry throws.
        val info = data["pre_install_info"] as PreInstallInfo
        AttrSdk.getCampaignListener()?.onReportStart(campaignType)
        // The request info and the HttpRequest share one timestamp.
        val timestamp = System.currentTimeMillis()
        val request = hashMapOf(
            "campaignName" to info.campaignName,
            "utmSource" to info.utmSource,
            "conversionDataRoCommon" to buildRequestInfo("firstOpen", timestamp, false),
            "installSource" to AttrStorage.getString("package_source", "")
        )
        HttpRequest("PreInstallReport", timestamp, request, MultiCallbackAdapter(this, 17)).send()
    }

    companion object {
        /**
         * Any kind value other than these two selects pre-install behaviour.
         */
        const val INSTALL_REFERRER_KIND = 0
        const val META_REFERRER_KIND = 1
    }
}
