package campaign

import android.content.Context
import app.attribution.source.AFSource
import app.attribution.source.FbDeeplinkPreInstallSource
import app.attribution.source.GaDeeplinkSource
import app.attribution.source.GpInstallReferrerSource
import app.attribution.source.MetaInstallSource
import app.analytics2.DataServiceSaveTask
import app.attribution.CampaignDispatcher
import app.attribution.FixedReportAction
import app.filelog.LogHelper
import attr.AttrCache
import app.flow.TaskScheduler
import dev.deeplink.sdk.campaign.CampaignType

/**
 * The campaign sources of the supported campaigns (AttrSdk.setSupportCampaigns) and the test
 * values of AttrSdk.setFakeCampaignInfo.
 */
object CampaignRegistry {
    @JvmField
    val sources: MutableList<CampaignSource> = mutableListOf()

    @JvmField
    val valueMap: MutableMap<String, String> = HashMap()

    /** A type without a source class (clipboard, IP/UA, re-engagement) gives null. */
    fun createSource(type: CampaignType): CampaignSource? = when (type) {
        CampaignType.GP_INSTALL_REFERRER -> GpInstallReferrerSource()
        CampaignType.META_INSTALL_REFERRER -> MetaInstallSource()
        CampaignType.FB_DEEPLINK -> FbDeeplinkPreInstallSource(0)
        CampaignType.PRE_INSTALL -> FbDeeplinkPreInstallSource(1)
        CampaignType.GA_DEEPLINK -> GaDeeplinkSource()
        CampaignType.AF_CONVERSION_DATA -> AFSource()
        else -> null
    }

    fun findSource(type: CampaignType): CampaignSource? = synchronized(sources) {
        sources.firstOrNull { it.campaignType == type }
    }

    fun hasSource(type: CampaignType): Boolean = findSource(type) != null

    fun isEnabled(type: CampaignType): Boolean = hasSource(type)

    fun isQuerying(type: CampaignType): Boolean = findSource(type)?.isQuerying() == true

    fun getValueFor(type: CampaignType): String? = valueMap[type.value]

    /** Starts the query of the type's source, if it is supported. */
    fun queryCampaign(context: Context, type: CampaignType) {
        val source = findSource(type) ?: return
        TaskScheduler.launch("query ${type.value}", { DataServiceSaveTask(2, source, context).run() }, { msg ->
            LogHelper.log("CampaignSource", "query ${type.value} failed -> $msg")
        })
    }

    /**
     * The start at init: every supported source queries, the reporters start (the GP report
     * again), and the fixed report runs every 10 s until an attribution is chosen.
     */
    fun queryAll(context: Context) {
        synchronized(sources) { sources.toList() }.forEach { queryCampaign(context, it.campaignType) }
        CampaignDispatcher.handlers.value.forEach { it.startReport() }
        if (CampaignDispatcher.fixedReportJob == null && !AttrCache.hasAttributed()) {
            CampaignDispatcher.fixedReportJob = TaskScheduler.repeatEvery(10000L) { FixedReportAction(0) }
        }
    }

    /** The timeout check of every source. */
    fun checkQueryTimeouts() {
        synchronized(sources) { sources.toList() }.forEach { it.checkQueryTimeout() }
    }
}
