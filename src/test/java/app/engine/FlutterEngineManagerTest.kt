/*
 * Exercises FlutterEngineManager's pre-created engine and the method and event channels the app
 * exposes to Dart. DartSide plays Dart's end: setHandler answers calls the app makes, call sends a
 * method to the app and reports result, notImplemented or replied, and listen and cancel drive an
 * event channel. Each test destroys any cached engine and pre-creates a new one, so engine reads
 * the one built for this test's application. The deeplink channel reaches Dart only after the
 * activity channels are set, which happens when MainActivity is set up.
 */
package app.engine

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.NativeAd
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.DartSide
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.flareflow.drama.FlareApplication
import tv.flareflow.drama.MainActivity
import tv.flareflow.drama.R

@RunWith(RobolectricTestRunner::class)
class FlutterEngineManagerTest {
    private val manager = FlutterEngineManager.getInstance()
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so each read fetches whatever engine is cached under
     * the id at that moment.
     */
    private val engine: FlutterEngine get() = FlutterEngineCache.getInstance().get(FlareApplication.PRE_CREATE_ENGINE_ID)!!

    /** An engine that an earlier test left cached holds that test's application: start from this one's. */
    @Before
    fun setUp() {
        manager.destroyFlutterEngine(FlareApplication.PRE_CREATE_ENGINE_ID)
        manager.preCreateFlutterEngine(context, FlareApplication.PRE_CREATE_ENGINE_ID)
    }

    @After
    fun tearDown() = manager.destroyFlutterEngine(FlareApplication.PRE_CREATE_ENGINE_ID)

    @Test
    fun aSecondPreCreateKeepsTheCachedEngineAndDestroyResetsDartAndDetachesAll() {
        val first = engine
        // A second pre-create with the same id keeps the cached engine instead of building
        // another.
        manager.preCreateFlutterEngine(context, FlareApplication.PRE_CREATE_ENGINE_ID)
        assertSame(first, engine)
        val dartCalls = mutableListOf<String>()
        // Listens on the pre-create channel to record what the manager tells Dart while
        // destroying.
        DartSide.setHandler(first.dartExecutor, "video.flareflow.player.pre_create.method_channel") { call, _ -> dartCalls += call.method }

        manager.destroyFlutterEngine(FlareApplication.PRE_CREATE_ENGINE_ID)

        // Destroy sends resetPreCreateState to Dart, removes the engine from the cache and
        // destroys it; afterwards the log channel no longer answers, and no CustomTemplateView
        // factory is left to unregister.
        assertEquals(listOf("resetPreCreateState"), dartCalls)
        assertNull(FlutterEngineCache.getInstance().get(FlareApplication.PRE_CREATE_ENGINE_ID))
        assertTrue(first.isDestroyed)
        assertTrue(DartSide.call(first.dartExecutor, "com.flareflow.android/log", "log", null).notImplemented)
        assertNull(GoogleMobileAdsPlugin.unregisterNativeAdFactory(first, "CustomTemplateView"))
    }

    @Test
    fun deeplinkAndShortIdReachDartOnlyOnceTheActivityChannelsAreSet() {
        val errors = mutableListOf<String>()
        // With the activity channels unregistered, sending fails at once with the not-ready
        // message.
        manager.unregisterActivityMethodChannels()
        manager.sendDeeplinkData("flare://play/1", {}, { errors += it })
        assertEquals(listOf("Flutter engine not ready"), errors)

        Robolectric.buildActivity(MainActivity::class.java).setup()
        val received = mutableListOf<Pair<String, Any?>>()
        DartSide.setHandler(engine.dartExecutor, "com.flareflow.android/deeplink") { call, result ->
            received += call.method to call.arguments
            // The short id call gets error E1, so the failure callback's text can be checked.
            if (call.method == "setDeepLinkShortPlayId") result.error("E1", null, null) else result.success(null)
        }
        var sent = false
        manager.sendDeeplinkData("flare://play/1", { sent = true }, { errors += it })
        manager.sendShortId("42", {}, { errors += it })

        assertTrue(sent)
        assertEquals(listOf("setDeeplinkData" to "flare://play/1", "setDeepLinkShortPlayId" to "42"), received)
        // The failure reads as "ShortId send failed: <code> - <message>"; a null message is
        // written as null.
        assertEquals("ShortId send failed: E1 - null", errors.last())
    }

    @Test
    fun activityChannelsAnswerDartAndSendThePendingDeeplinkWhenReady() {
        // The data uri of the launch intent is the deeplink that is later sent to Dart.
        val intent = Intent(context, MainActivity::class.java).setData(Uri.parse("flare://play/7"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val deeplinks = mutableListOf<Any?>()
        DartSide.setHandler(engine.dartExecutor, "com.flareflow.android/deeplink") { call, result ->
            deeplinks += call.arguments
            result.success(null)
        }
        Settings.System.putInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 1)
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putString("IABTCF_TCString", "CP1").commit()
        val messenger = engine.dartExecutor

        // flutterChannelReady answers true and sends the launch deeplink to Dart.
        assertEquals(true, DartSide.call(messenger, "com.flareflow.android/deeplink", "flutterChannelReady", null).result)
        assertEquals(listOf<Any?>("flare://play/7"), deeplinks)
        assertEquals(true, DartSide.call(messenger, "com.flareflow.android/background", "moveToBackground", null).result)
        // ACCELEROMETER_ROTATION, set to 1 above, is answered as true.
        assertEquals(true, DartSide.call(messenger, "com.flareflow.android/system", "getRotationStatus", null).result)
        // The consent string is read from the IABTCF_TCString key of the default shared
        // preferences.
        assertEquals("CP1", DartSide.call(messenger, "com.flareflow.android/consent", "getConsentIABTCFString", null).result)
        assertTrue(DartSide.call(messenger, "com.flareflow.android/system", "other", null).notImplemented)

        val events = DartSide.listen(messenger, "com.flareflow.android/rotation", null)
        Settings.System.putInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0)
        // The observer, called directly, reads the setting now set to 0 and emits false on the
        // rotation stream; cancelling the stream clears the activity's observer.
        activity.rotationObserver!!.onChange(false)
        assertEquals(listOf<Any?>(false), events.events)
        DartSide.cancel(messenger, "com.flareflow.android/rotation", null)
        assertNull(activity.rotationObserver)
    }

    @Test
    fun deviceChannelAnswersTheMccFromTheSimElseTheNetworkAndLogChannelLogs() {
        val telephony = shadowOf(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        val messenger = engine.dartExecutor
        // With no SIM or network operator, the mcc is an empty string.
        assertEquals("", DartSide.call(messenger, "com.flareflow.android/device", "mcc", null).result)
        telephony.setNetworkOperator("460011")
        // The mcc is the first three digits of the operator: 460011 gives 460 from the network,
        // and once a SIM operator is set, 310260 gives 310 and wins over the network.
        assertEquals("460", DartSide.call(messenger, "com.flareflow.android/device", "mcc", null).result)
        telephony.setSimOperator("310260")
        assertEquals("310", DartSide.call(messenger, "com.flareflow.android/device", "mcc", null).result)
        assertTrue(DartSide.call(messenger, "com.flareflow.android/device", "imei", null).notImplemented)
        // The log channel replies to a map with tag and message.
        assertTrue(DartSide.call(messenger, "com.flareflow.android/log", "log", mapOf("tag" to "Dart", "message" to "hi")).replied)
    }

    @Test
    fun nativeAdFactoryPicksTheLayoutByStyleAndDirectionAndBindsTheAd() {
        // unregisterNativeAdFactory returns the factory registered under that name, which is how
        // the test gets hold of it.
        val factory = GoogleMobileAdsPlugin.unregisterNativeAdFactory(engine, "CustomTemplateView") as NativeAdViewFactory
        factory.inflater = LayoutInflater.from(context)
        val ad = object : NativeAd() {
            override fun getHeadline() = "Headline"
            override fun getBody(): String? = null
            override fun getCallToAction() = "Install"
            override fun getIcon(): Image? = null
            override fun getMediaContent(): MediaContent? = null
        }

        // nativeStyleType 1 with isRtl true gives the large layout in right-to-left; null options
        // give the small layout in left-to-right.
        val large = factory.createNativeAd(ad, mapOf("nativeStyleType" to "1", "isRtl" to "true"))
        val small = factory.createNativeAd(ad, null)

        assertEquals(View.LAYOUT_DIRECTION_RTL, large.rawLayoutDirection)
        assertEquals("Headline", (large.headlineView as TextView).text)
        // A null body hides the body view, just as a null icon hides the small layout's icon view
        // below.
        assertEquals(View.GONE, large.bodyView!!.visibility)
        assertSame(ad, large.nativeAd)
        assertEquals(View.LAYOUT_DIRECTION_LTR, small.rawLayoutDirection)
        assertEquals(View.GONE, small.iconView!!.visibility)
        // The small layout still contains the ad_media view, even though the ad has no media
        // content.
        assertFalse(small.findViewById<View>(R.id.ad_media) == null)
    }
}
