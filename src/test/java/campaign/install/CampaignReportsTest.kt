/*
 * Tests how campaign sources send install data to an AttrApiServer and how its answers show up in
 * CampaignRig's recorded calls and attributions, AttrCache and KVCache. setUp resets CampaignRig,
 * sets the account and token the server accepts, and points AttrStorage's server_host at the
 * server. It also makes AppReport and InstallReferrerReport answer by parsing the referrer they
 * carry. Each test registers only the campaign types it needs with supports(), waits with
 * CampaignRig.await instead of asserting right after a call, and compares the order of method
 * names the server received.
 */
package campaign.install

import android.content.Context
import app.analytics2.QueryServerPushJob
import app.attribution.CampaignDispatcher
import app.attribution.CampaignRig
import app.attribution.FixedReportAction
import app.attribution.SecondaryIpRegistry
import app.attribution.source.GpInstallReferrerSource
import app.attribution.source.MetaInstallSource
import app.attribution.source.MetaReferrerQueryTask
import app.cache.KVCache
import attr.AttrCache
import campaign.CampaignRegistry
import com.android.installreferrer.api.InstallReferrerClient
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dev.deeplink.sdk.campaign.CampaignType
import dev.deeplink.sdk.config.AttrConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import okhttp3.OkHttpClient
import sdk.http.HttpDnsResolver
import server.AttrApiServer
import storage.AttrStorage
import java.util.function.Function
import java.time.Duration
import org.robolectric.shadows.ShadowSystemClock

/** The reports to the attribution server stand-in and what its answers lead to. */
@RunWith(RobolectricTestRunner::class)
class CampaignReportsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Accepts account acc-1 with token token-1, the same pair setUp writes into AttrConfig.
     */
    private val server = AttrApiServer(mapOf("acc-1" to "token-1"))
    private val gp = CampaignType.GP_INSTALL_REFERRER
    private val meta = CampaignType.META_INSTALL_REFERRER

    @Before
    fun setUp() {
        CampaignRig.reset()
        AttrConfig.accountId = "acc-1"
        AttrConfig.devToken = "token-1"
        AttrStorage.put("server_host", server.url())
        // Sets a client only when none exists yet, so a client already set in the process is kept.
        if (HttpDnsResolver.client == null) HttpDnsResolver.client = OkHttpClient()
        // The server's attribution: a referrer with utm_campaign matches, at the click time it names.
        val byReferrer = Function<JsonElement, JsonObject> { biz ->
            val referrer = biz.asJsonObject.get("installReferrer").asString
            // Example: the referrer utm_campaign=gp-c&click=1200 gives match true, clickTime 1200
            // and deepLinkCid gp-c. A referrer without utm_campaign answers match false with an
            // empty cid, and one without click gives clickTime 0.
            val campaign = Regex("utm_campaign=([^&]+)").find(referrer)?.groupValues?.get(1)
            val click = Regex("click=(\\d+)").find(referrer)?.groupValues?.get(1) ?: "0"
            JsonParser.parseString(
                """{"success":true,"data":{"match":${campaign != null},"clickTime":$click,"deepLinkCid":"${campaign ?: ""}"},"extra":{"initAf":true}}"""
            ).asJsonObject
        }
        server.methods["AppReport"] = byReferrer
        server.methods["InstallReferrerReport"] = byReferrer
    }

    @After
    fun tearDown() {
        server.stop()
        CampaignRig.reset()
        AttrStorage.put("server_host", null)
    }

    /**
     * Holds the lock on CampaignRegistry.sources while adding one new source per type;
     * createSource must return a source for each type, or the !! throws.
     */
    private fun supports(vararg types: CampaignType) = synchronized(CampaignRegistry.sources) {
        types.forEach { CampaignRegistry.sources.add(CampaignRegistry.createSource(it)!!) }
    }

    /**
     * Method names in the order the server received the requests.
     */
    private fun methods() = server.requests.map { it.get("method").asString }

    @Test
    fun playAndMetaReferrersReachTheServerAndTheLaterClickReachesTheListener() = runBlocking {
        supports(gp, meta)
        val metaSource = CampaignRegistry.findSource(meta) as MetaInstallSource
        CampaignRegistry.valueMap[meta.value] = "utm_campaign=meta-c&click=1300"
        AttrStorage.put("test_mode", true)
        metaSource.querying = true
        MetaReferrerQueryTask(context, "1234", metaSource).run()
        CampaignRig.await { CampaignRig.calls.contains("reportSuccess meta_install_referrer") }

        // The Meta report has already succeeded with click 1300; now the Play referrer follows
        // with the earlier click 1200.
        InstallReferrerClient.setReferrer("utm_campaign=gp-c&click=1200")
        (CampaignRegistry.findSource(gp) as GpInstallReferrerSource).query(context)
        CampaignRig.await { CampaignRig.attributions.isNotEmpty() }
        // Both referrers are reported, but the only attribution carries meta-c, the campaign whose
        // click time is later.
        assertEquals("meta-c", CampaignRig.attributions.single().getString("deepLinkCid"))
        // The Meta referrer went up first as InstallReferrerReport, and the Play referrer second
        // as AppReport.
        assertEquals(listOf("InstallReferrerReport", "AppReport"), methods())
        assertTrue(AttrCache.isReported(gp.value) && AttrCache.isReported(meta.value))
    }

    @Test
    fun aReportWaitsForTheDeviceIdAndAnUnmatchedOneTurnsAppsFlyerOn() {
        supports(gp, CampaignType.AF_CONVERSION_DATA)
        AttrStorage.put("wait_for_device_id", true)
        record.CampaignSaver.saveCampaign(gp, "utm_source=(not set)")
        CampaignDispatcher.dispatch(gp, hashMapOf("install_referrer" to "utm_source=(not set)"), false)
        val reporter = CampaignDispatcher.findHandler(gp)!!
        // With wait_for_device_id set and no device id stored, the dispatched Play report is held,
        // so 200 ms later the server still has no request.
        assertTrue(reporter.waitsForDeviceId())
        Thread.sleep(200)
        assertTrue(server.requests.isEmpty())

        AttrStorage.put("device_id", "device-7")
        // Once a device id is stored, every handler still waiting resends its cached campaign, and
        // the AppReport then carries device-7 in conversionDataRoCommon.reqExt.
        CampaignDispatcher.handlers.value.filter { it.waitsForDeviceId() }.forEach { it.reportCachedCampaign(false) }
        // The referrer has no utm_campaign, so the answer is match false with extra.initAf true,
        // and the test waits for AttrCache.isAfFixed() to turn true.
        CampaignRig.await { AttrCache.isAfFixed() }
        val common = server.requests.single().getAsJsonObject("bizContent").getAsJsonObject("conversionDataRoCommon")
        assertEquals("device-7", common.getAsJsonObject("reqExt").get("deviceId").asString)
        assertEquals("AppReport", methods().single())
    }

    @Test
    fun theFixedReportTimesOutASourceResendsTheCachedReferrerAndPlayReportsAgain() {
        supports(gp, meta)
        record.CampaignSaver.saveCampaign(gp, "utm_medium=organic")
        (CampaignRegistry.findSource(meta) as MetaInstallSource).apply { querying = true; markStart() }
        // The Meta source is marked as querying with its start recorded, then the clock moves 10
        // s. FixedReportAction(0) then finds the source timed out and logs queryFailed with reason
        // timeout2.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
        FixedReportAction(0)
        CampaignRig.await { CampaignRig.attributions.isNotEmpty() }
        assertTrue(CampaignRig.calls.contains("queryFailed meta_install_referrer timeout2"))
        assertTrue(AttrCache.isAfFixed())

        // Starting the Play report again sends a second AppReport with the cached organic
        // referrer.
        CampaignDispatcher.findHandler(gp)!!.startReport()
        CampaignRig.await { server.requests.size == 2 }
        assertEquals(listOf("AppReport", "AppReport"), methods())
        // attributions still holds a single entry, with match false, since utm_medium=organic has
        // no utm_campaign.
        assertEquals(false, CampaignRig.attributions.single().getBoolean("match"))
    }

    @Test
    fun preInstallAndReEngagementReportsWithTheClientIps() = runBlocking {
        supports(CampaignType.PRE_INSTALL)
        val byCampaign = Function<JsonElement, JsonObject> { biz ->
            val text = biz.asJsonObject.let { (it.get("campaignName") ?: it.get("deeplinkInfo")).asString }
            JsonParser.parseString("""{"success":true,"data":{"match":true,"deepLinkCid":"$text"}}""").asJsonObject
        }
        server.methods["PreInstallReport"] = byCampaign
        server.methods["ReEngagementReport"] = byCampaign
        AttrStorage.put("campaign_name", "oem-bundle")
        AttrStorage.put("utm_source", "oem")
        CampaignRegistry.findSource(CampaignType.PRE_INSTALL)!!.query(context)
        CampaignRig.await { CampaignRig.calls.contains("reportSuccess pre_install") }

        // clientIps is set on the first registrant before its onCampaignData, which is why the
        // ReEngagementReport's bizContent.clientIps starts with that address.
        SecondaryIpRegistry.registrants.first().clientIps = listOf("203.0.113.5")
        SecondaryIpRegistry.registrants.first().onCampaignData(hashMapOf("deeplink_info" to "app://re/9"), false)
        CampaignRig.await { CampaignRig.attributions.isNotEmpty() }
        // Only the re-engagement answer lands in attributions; the pre-install success shows only
        // in CampaignRig.calls.
        assertEquals("app://re/9", CampaignRig.attributions.single().getString("deepLinkCid"))
        assertEquals(listOf("PreInstallReport", "ReEngagementReport"), methods())
        assertEquals("203.0.113.5", server.requests.last().getAsJsonObject("bizContent").getAsJsonArray("clientIps")[0].asString)
    }

    @Test
    fun appsFlyerReportThenServerPushPollsUpToItsCap() {
        supports(CampaignType.AF_CONVERSION_DATA)
        val reporter = CampaignDispatcher.findHandler(CampaignType.AF_CONVERSION_DATA) as AfInstallCampaignReporter
        // An Organic conversion payload goes up as AfReport; on success af_event_enable is set and
        // the reporter holds a push query job.
        reporter.onCampaignData(hashMapOf("conversion_data" to """{"af_status":"Organic"}"""), false)
        CampaignRig.await { CampaignRig.calls.contains("reportSuccess af_conversion_data") }
        assertEquals(true, KVCache.getBoolean("af_event_enable", false))
        assertNotNull(reporter.queryPushJob)

        server.methods["QueryServerPush"] = Function {
            JsonParser.parseString("""{"success":true,"data":{"match":false}}""").asJsonObject
        }
        // Five runs, each answered match false, raise query_mmp_server_push_count to 5, after
        // which the reporter's queryPushJob is cleared.
        repeat(5) { runBlocking { QueryServerPushJob(reporter, null, 2).invoke(this) } }
        assertEquals(5, KVCache.getInt("query_mmp_server_push_count", 0))
        assertNull(reporter.queryPushJob)
        assertEquals(listOf("AfReport") + List(5) { "QueryServerPush" }, methods())
        // The push queries carry a non-empty mmpUid.
        assertTrue(server.requests.last().getAsJsonObject("bizContent").get("mmpUid").asString.isNotEmpty())
    }
}
