/*
 * Feeds match results from several campaign channels to their handlers and checks which one
 * becomes the attribution, and when AF gets turned on. supports registers the channels a test
 * treats as present; answer marks a channel reported and passes its JSON result to its handler, or
 * to the first SecondaryIpRegistry registrant when CampaignDispatcher finds no handler.
 * CampaignRig resets the shared registries, KVCache keys and listeners before and after each test,
 * because they are static state that every test uses.
 */
package app.attribution

import app.cache.KVCache
import app.events.EventStore
import attr.AttrCache
import campaign.CampaignRegistry
import campaign.install.InstallCampaignReporter
import dev.deeplink.sdk.campaign.CampaignType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The attribution decision among the reported channels, and the AF enable decision. */
@RunWith(RobolectricTestRunner::class)
class CampaignAttributionTest {
    private val gp = CampaignType.GP_INSTALL_REFERRER
    private val meta = CampaignType.META_INSTALL_REFERRER
    private val af = CampaignType.AF_CONVERSION_DATA

    @Before
    fun setUp() = CampaignRig.reset()

    @After
    fun tearDown() = CampaignRig.reset()

    /**
     * Adds under the sources lock, the same lock CampaignRig.reset uses to clear the list;
     * createSource must return a source for each type passed here.
     */
    private fun supports(vararg types: CampaignType) = synchronized(CampaignRegistry.sources) {
        types.forEach { CampaignRegistry.sources.add(CampaignRegistry.createSource(it)!!) }
    }

    private fun answer(type: CampaignType, json: String) {
        AttrCache.markReported(type.value)
        (CampaignDispatcher.findHandler(type) ?: SecondaryIpRegistry.registrants.first()).checkAttributionResult(JSONObject(json), true)
    }

    @Test
    fun theLaterClickOfPlayAndMetaWinsAndAMatchedOneIsKept() {
        supports(gp, meta)
        // With gp and meta both supported, meta's result alone does not attribute: the listener
        // stays silent until gp answers too.
        answer(meta, """{"match":true,"clickTime":1300,"deepLinkCid":"meta-c"}""")
        assertTrue(CampaignRig.attributions.isEmpty())
        answer(gp, """{"match":true,"clickTime":1200,"deepLinkCid":"gp-c"}""")
        // Both matched; meta's click at 1300 is later than gp's at 1200, so meta wins and is saved
        // as attribution_success_method.
        assertEquals("meta-c", CampaignRig.attributions.single().getString("deepLinkCid"))
        assertEquals(meta.value, KVCache.getString("attribution_success_method", ""))

        // Once attributed, a later gp result changes nothing.
        answer(gp, """{"match":false,"deepLinkCid":"late"}""")
        assertEquals(1, CampaignRig.attributions.size)
        // An RE_ENGAGEMENT match still replaces the stored attribution_info after attribution.
        answer(CampaignType.RE_ENGAGEMENT, """{"match":true,"deepLinkCid":"re-c"}""")
        assertEquals("re-c", JSONObject(KVCache.getString("attribution_info", "")).getString("deepLinkCid"))
    }

    @Test
    fun unmatchedPlayWaitsForAppsFlyerAndAThrowingListenerIsLogged() {
        supports(gp, af)
        // An unmatched gp result, with af also supported, leaves attribution open for af.
        answer(gp, """{"match":false,"deepLinkCid":"gp-c"}""")
        assertFalse(AttrCache.hasAttributed())
        CampaignRig.throwOnAttribution = true
        // af's result is stored as the attribution although unmatched, and the throwing listener
        // is recorded as an AttrSuccessNotifyFailedEvent rather than breaking the flow.
        answer(af, """{"match":false,"deepLinkCid":"af-c"}""")
        assertEquals("af-c", JSONObject(KVCache.getString("attribution_info", "")).getString("deepLinkCid"))
        assertTrue(EventStore.eventList.value.any { it.eventType == "AttrSuccessNotifyFailedEvent" })
    }

    @Test
    fun appsFlyerIsTurnedOnOnlyWhenTheServerAllowsIt() {
        supports(gp, meta)
        val reporter = CampaignDispatcher.findHandler(gp) as InstallCampaignReporter
        reporter.checkAfEnable(true)
        assertFalse(AttrCache.isAfFixed())
        // A server true alone did not turn AF on; once a meta campaign is saved (empty here),
        // false still leaves it off and only the next true fixes it on.
        record.CampaignSaver.saveCampaign(meta, "")
        reporter.checkAfEnable(false)
        assertFalse(AttrCache.isAfFixed())
        reporter.checkAfEnable(true)
        assertTrue(AttrCache.isAfFixed())
    }
}
