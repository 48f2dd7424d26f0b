/*
 * Runs each campaign source's query under Robolectric, with its input set through the referrer
 * client, a content provider, AppLinkData, shared preferences or AppsFlyerLib, then checks what
 * the source saved in AttrCache and which listener call it made. Tests call reset again partway
 * through to start a second case clean. Timeouts are driven by advancing ShadowSystemClock and
 * calling checkQueryTimeout by hand rather than by waiting.
 */
package app.attribution.source

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import app.attribution.CampaignRig
import attr.AttrCache
import com.android.installreferrer.api.InstallReferrerClient
import com.appsflyer.AppsFlyerLib
import com.facebook.applinks.AppLinkData
import dev.deeplink.sdk.campaign.CampaignType
import dev.deeplink.sdk.config.AttrConfig
import dev.deeplink.sdk.config.ThirdPartyConfig
import app.cache.KVCache
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import storage.AttrStorage
import java.time.Duration

/** The campaign sources: each one's value, failure path and timeout (reports are held by wait_for_device_id). */
@RunWith(RobolectricTestRunner::class)
class CampaignSourcesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        CampaignRig.reset()
        // Must come after CampaignRig.reset, which clears wait_for_device_id to null.
        AttrStorage.put("wait_for_device_id", true)
    }

    @After
    fun tearDown() = CampaignRig.reset()

    @Test
    fun playReferrerIsSavedAndAFailedOrLateConnectionSavesNone() = runBlocking {
        // The referrer string is saved exactly as given, without parsing.
        InstallReferrerClient.setReferrer("utm_source=google-play&utm_campaign=spring")
        GpInstallReferrerSource().query(context)
        assertEquals("utm_source=google-play&utm_campaign=spring", AttrCache.getCampaignInfo(CampaignType.GP_INSTALL_REFERRER.value))
        assertTrue(CampaignRig.calls.contains("querySuccess gp_install_referrer"))

        reset()
        // A null referrer makes the connection fail: the failure message carries the response
        // code, and the type is still marked queried.
        InstallReferrerClient.setReferrer(null)
        GpInstallReferrerSource().query(context)
        assertEquals("queryFailed gp_install_referrer responseCode -> 2", CampaignRig.calls.single())
        assertTrue(AttrCache.isCampaignQueried(CampaignType.GP_INSTALL_REFERRER.value))

        // started and markStart record the query as begun now without connecting, so only the
        // timeout path runs.
        val late = GpInstallReferrerSource().apply { started = true; markStart() }
        // 19999 ms after the start is not yet a timeout; one more ms, 20000 in all, reports
        // timeout2.
        ShadowSystemClock.advanceBy(Duration.ofMillis(19999))
        late.checkQueryTimeout()
        assertFalse(CampaignRig.calls.any { it.endsWith("timeout2") })
        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
        late.checkQueryTimeout()
        assertEquals("queryFailed gp_install_referrer timeout2", CampaignRig.calls.last())

        // a timeout check during the delay before connecting measures from this query's start
        reset()
        InstallReferrerClient.setReferrer("utm_source=google-play")
        val source = GpInstallReferrerSource()
        // launch queues the query on runBlocking's single thread; yield lets it run until it
        // suspends in the delay before connecting, so the check below lands inside that delay.
        val query = launch { source.query(context) }
        yield()
        source.checkQueryTimeout()
        query.join()
        // The check measured from this query's start and found no timeout, so only the success is
        // recorded.
        assertEquals(listOf("querySuccess gp_install_referrer"), CampaignRig.calls)
    }

    @Test
    fun metaReferrerIsReadFromTheProviderAndFailsAfterTheSixthTry() {
        // The config's app id matches the 1234 passed to the task.
        AttrConfig.thirdPartyConfig = ThirdPartyConfig().apply { metaAppId = "1234" }
        // querying is set as though a query had begun; a success clears it, as the last assertion
        // shows.
        val source = MetaInstallSource().apply { querying = true }
        val task = MetaReferrerQueryTask(context, "1234", source)
        // With no provider installed, five runs report nothing and the sixth reports timeout.
        repeat(5) { task.run() }
        assertTrue(CampaignRig.calls.isEmpty())
        task.run()
        assertEquals("queryFailed meta_install_referrer timeout", CampaignRig.calls.single())

        val info = ProviderInfo().apply {
            authority = "com.facebook.katana.provider.InstallReferrerProvider"
            packageName = "com.facebook.katana"
            name = MetaProvider::class.java.name
        }
        // Registers MetaProvider under the authority in info, so the task's query reaches it.
        shadowOf(context.packageManager).addOrUpdateProvider(info)
        Robolectric.buildContentProvider(MetaProvider::class.java).create(info)
        // reset clears calls and caches, but the same source object is reused, so querying must be
        // set again.
        reset()
        source.querying = true
        MetaReferrerQueryTask(context, "1234", source).run()
        assertEquals("querySuccess meta_install_referrer", CampaignRig.calls.single())
        val saved = JSONObject(AttrCache.getCampaignInfo(CampaignType.META_INSTALL_REFERRER.value))
        // The provider row is saved as JSON, with install_referrer under installReferrer and is_ct
        // under isCT.
        assertEquals("utm_campaign=meta-ad", saved.getString("installReferrer"))
        assertEquals(1, saved.getInt("isCT"))
        assertFalse(source.querying)
    }

    @Test
    fun facebookDeferredDeeplinkAndPreInstallCampaign() = runBlocking {
        AppLinkData.setDeferredAppLink("fb-summer")
        // Index 0 runs the fb_deeplink query; its result arrives on another thread, hence the
        // await.
        FbDeeplinkPreInstallSource(0).query(context)
        CampaignRig.await { AttrCache.getCampaignInfo(CampaignType.FB_DEEPLINK.value) == "fb-summer" }
        assertEquals("querySuccess fb_deeplink", CampaignRig.calls.single())

        reset()
        AppLinkData.setDeferredAppLink(null)
        FbDeeplinkPreInstallSource(0).query(context)
        CampaignRig.await { CampaignRig.calls.contains("queryFailed fb_deeplink cachedAppLinkData is null") }

        // Index 1 runs the pre-install query, which fails when campaign_name and utm_source are
        // both unset and lists both in the message.
        FbDeeplinkPreInstallSource(1).query(context)
        assertEquals("queryFailed pre_install invalid params -> campaignName() utmSource()", CampaignRig.calls.last())
        AttrStorage.put("campaign_name", "store-bundle")
        AttrStorage.put("utm_source", "oem")
        // With both set, they are saved as campaignName and utmSource.
        FbDeeplinkPreInstallSource(1).query(context)
        val saved = JSONObject(AttrCache.getCampaignInfo(CampaignType.PRE_INSTALL.value))
        assertEquals("store-bundle", saved.getString("campaignName"))
        assertEquals("oem", saved.getString("utmSource"))
    }

    @Test
    fun googleAnalyticsDeferredDeeplinkFromItsPrefsOrTimeout() = runBlocking {
        val source = GaDeeplinkSource()
        // The query starts before the prefs hold a link and must pick up the value written
        // afterwards; idling the main looper lets the source see that write.
        source.query(context)
        context.getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE)
            .edit().putString("deeplink", "app://show/42").commit()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("app://show/42", AttrCache.getCampaignInfo(CampaignType.GA_DEEPLINK.value))
        assertEquals("querySuccess ga_deeplink", CampaignRig.calls.single())

        reset()
        // The prefs are cleared, so the second query on the same source finds no link and waits.
        context.getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE).edit().clear().commit()
        source.query(context)
        // 10 s later, checkQueryTimeout reports timeout2 and the source stops querying.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
        source.checkQueryTimeout()
        assertEquals("queryFailed ga_deeplink timeout2", CampaignRig.calls.single())
        assertFalse(source.isQuerying())
    }

    @Test
    fun appsFlyerConversionDataOnlyOnceEnabled() = runBlocking {
        AttrConfig.thirdPartyConfig = ThirdPartyConfig().apply { appsFlyerDevKey = "dev-key" }
        AppsFlyerLib.getInstance().setConversionData(mutableMapOf<String, Any>("af_status" to "Non-organic", "campaign" to "c9"))
        // Without apps_flyer_enable, the query saves nothing, even with a dev key and conversion
        // data present.
        AFSource().query(context)
        assertTrue(AttrCache.getCampaignInfo(CampaignType.AF_CONVERSION_DATA.value).isEmpty())

        // Once it is enabled, a fresh source saves the conversion data as JSON.
        KVCache.putBoolean("apps_flyer_enable", true)
        val source = AFSource()
        source.query(context)
        assertEquals("c9", JSONObject(AttrCache.getCampaignInfo(CampaignType.AF_CONVERSION_DATA.value)).getString("campaign"))
        assertEquals("querySuccess af_conversion_data", CampaignRig.calls.single())
    }

    /** The Facebook app's install referrer provider, as a test gives it. */
    class MetaProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Answers every query, whatever the uri, projection or selection, with the same single
         * row.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("install_referrer", "is_ct", "actual_timestamp")).apply {
                addRow(arrayOf<Any>("utm_campaign=meta-ad", 1, 1_700_000_000L))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }
}
