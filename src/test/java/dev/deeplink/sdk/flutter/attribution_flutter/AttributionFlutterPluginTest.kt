/*
 * Tests the Flutter attribution plugin on the pre-created engine: each test calls methods on the
 * dev.deeplink.sdk.flutter channel as Dart would, and dartCalls records what the plugin sends
 * back. setUp releases AttrSdk and LogHelper, restarts KVCache, and empties AttrStorage's memory
 * cache and EventStore, so each test starts as a fresh install. It also points the SDK at the
 * AttrApiServer and AuthServer instances and clears the STUN server list. Most tests start with
 * initSdk and then check stored ids, EventStore contents and the requests the server received.
 */
package dev.deeplink.sdk.flutter.attribution_flutter

import android.content.Context
import android.os.Looper
import app.analytics2.DetectIpCoroutine
import app.cache.KVCache
import app.cache.restartKVCache
import app.engine.FlutterEngineManager
import app.events.EventStore
import app.filelog.LogHelper
import com.appsflyer.AppsFlyerLib
import core.AttrTimeoutTask
import dev.deeplink.auth.DLinkAuth
import dev.deeplink.sdk.AttrSdk
import dev.deeplink.sdk.bean.core.EventParams
import dev.deeplink.sdk.config.AttrConfig
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.DartSide
import io.flutter.plugin.common.MethodCall
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.AttrApiServer
import server.AuthServer
import storage.AttrStorage
import tv.flareflow.drama.FlareApplication
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class AttributionFlutterPluginTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use looks the engine up in FlutterEngineCache again instead of holding one
     * instance.
     */
    private val engine: FlutterEngine get() = FlutterEngineCache.getInstance().get(FlareApplication.PRE_CREATE_ENGINE_ID)!!
    private val server = AttrApiServer(mapOf("acc-1" to "tok-1"))
    private val authServer = AuthServer()
    /**
     * A CopyOnWriteArrayList, so the test thread can iterate it while the handler set in setUp
     * appends.
     */
    private val dartCalls = CopyOnWriteArrayList<MethodCall>()

    private fun dart(method: String, args: Map<String, Any?>? = null) =
        DartSide.call(engine.dartExecutor, "dev.deeplink.sdk.flutter", method, args?.let { HashMap(it) })

    /**
     * Polls the check every 20 ms for up to 10 s, idling the main looper each round so posted work
     * runs. It then asserts the check once more, so a timeout fails the test.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(check())
    }

    /**
     * Takes a copy under the list's lock, so callers can filter it while events are still being
     * saved.
     */
    private fun events() = synchronized(EventStore.eventList.value) { EventStore.eventList.value.toList() }

    /** A first open of a fresh install, up to the init callback. */
    private fun initSdk() {
        // init_sdk replies with an empty string at once; the outcome arrives later as the
        // on_sdk_init_completed call.
        assertEquals("", dart("init_sdk", mapOf("account_id" to "acc-1", "dev_token" to "tok-1")).result)
        waitFor { dartCalls.any { it.method == "on_sdk_init_completed" } }
    }

    @Before
    fun setUp() {
        AttrSdk.release()
        LogHelper.release()
        restartKVCache()
        AttrStorage.memoryCache.value.clear()
        EventStore.eventList.value.clear()
        AttrStorage.put("server_host", server.url())
        DLinkAuth.serverUrl = authServer.url()
        DetectIpCoroutine.stunServers = emptyList()
        // Every call the plugin sends to Dart on this channel is recorded, and its reply is
        // ignored.
        DartSide.setHandler(engine.dartExecutor, "dev.deeplink.sdk.flutter") { call, _ -> dartCalls += call }
    }

    @After
    fun tearDown() {
        server.stop()
        authServer.stop()
        FlutterEngineManager.getInstance().destroyFlutterEngine(FlareApplication.PRE_CREATE_ENGINE_ID)
    }

    @Test
    fun initSdkChecksItsIdsThenSetsUpCreatesInstallIdLogsAppActivateAndCallsBack() {
        // Before init there is no attribution, so get_attribution_info answers null.
        assertNull(dart("get_attribution_info").result)
        // A missing account_id or an empty dev_token still replies with an empty string, but the
        // plugin then calls back with code 100 and 101, in that order.
        assertEquals("", dart("init_sdk", mapOf("dev_token" to "tok-1")).result)
        assertEquals("", dart("init_sdk", mapOf("account_id" to "acc-1", "dev_token" to "")).result)
        waitFor { dartCalls.size == 2 }
        assertEquals(listOf(100, 101), dartCalls.map { (it.arguments as Map<*, *>)["code"] })
        dartCalls.clear()

        initSdk()
        // A successful init reports code 0 and stores the same non-empty install_id in KVCache and
        // AttrStorage. It also records an install time and saves an AppActivateEvent whose
        // installSerialNum is that id.
        assertEquals(0, (dartCalls.first { it.method == "on_sdk_init_completed" }.arguments as Map<*, *>)["code"])
        val installId = KVCache.getString("install_id", "")
        assertTrue(installId.isNotEmpty())
        assertEquals(installId, AttrStorage.getString("install_id", ""))
        assertTrue(KVCache.getInstallTime() > 0)
        val activate = events().single { it.eventType == "AppActivateEvent" }
        assertEquals(installId, activate.installSerialNum)

        // the first-open log file holds the SDK's lines once the logger is released
        LogHelper.release()
        val logDir = File(AttrConfig.context.getDir("dlink", Context.MODE_PRIVATE), "log")
        // The saveEvent line for the AppActivateEvent, with its eventId, must appear in some file
        // of the dlink log directory.
        waitFor { logDir.listFiles()!!.joinToString("") { it.readText() }.contains("[EventStore] saveEvent eventId(${activate.eventId}) eventType(AppActivateEvent)") }
    }

    @Test
    fun setCallsReachTheSdk() {
        initSdk()
        // Each set call replies with an empty string; the assertion message names the method that
        // failed.
        for ((method, args) in listOf(
            "set_gaid" to mapOf("gaid" to "gaid-1"),
            "set_package_source" to mapOf("package_source" to "store"),
            "set_account_id" to mapOf("account_id" to "user-7"),
            "set_wait_for_account_id" to mapOf("wait_for_account_id" to true),
            "set_user_info" to mapOf("emails" to mutableListOf("a@b.c"), "firstName" to "Ann"),
            "set_clipboard_info" to null,
            "enable_log" to null,
            "launch" to null
        )) assertEquals(method, "", dart(method, args).result)
        // gaid, package_source, account_id and wait_for_account_id end up in AttrStorage, and
        // set_user_info leads to a saved UserDetailChangedEvent.
        assertEquals("gaid-1", AttrStorage.getString("gaid", ""))
        assertEquals("store", AttrStorage.getString("package_source", ""))
        assertEquals("user-7", AttrStorage.getString("account_id", ""))
        assertTrue(AttrStorage.getBoolean("wait_for_account_id", false))
        assertTrue(events().any { it.eventType == "UserDetailChangedEvent" })
        // A method the plugin does not know answers notImplemented.
        assertTrue(dart("no_such_method").notImplemented)
    }

    @Test
    fun listenersAnswerDartAndGetAttributionInfoReadsTheAttributionTheyWereGiven() {
        dart("enable_attribution_listener")
        dart("enable_ip_listener")
        initSdk()
        // the Play referrer report's answer attributes the install
        waitFor { dartCalls.any { it.method == "on_attribution_success" } }
        // The JSON sent with on_attribution_success must match what get_attribution_info later
        // returns, compared after both are reparsed through JSONObject.
        val attribution = JSONObject(dartCalls.first { it.method == "on_attribution_success" }.arguments as String)
        waitFor { dart("get_attribution_info").result != null }
        assertEquals(attribution.toString(), JSONObject(dart("get_attribution_info").result as String).toString())

        // The listeners are called directly: onAttributionFail(3) reaches Dart as
        // on_attribution_failed with code 3.
        AttrSdk.getAttributionListener()!!.onAttributionFail(3)
        // The update with an empty client_ip list sends no on_ip_detected, as the single() below
        // requires; only the one with an address is passed on, as ipList.
        AttrSdk.getExtraInfoListener()!!.onUpdate(mapOf("client_ip" to emptyList<String>()))
        AttrSdk.getExtraInfoListener()!!.onUpdate(mapOf("client_ip" to listOf("203.0.113.7")))
        waitFor { dartCalls.any { it.method == "on_ip_detected" } && dartCalls.any { it.method == "on_attribution_failed" } }
        assertEquals(3, (dartCalls.single { it.method == "on_attribution_failed" }.arguments as Map<*, *>)["code"])
        assertEquals(listOf("203.0.113.7"), (dartCalls.single { it.method == "on_ip_detected" }.arguments as Map<*, *>)["ipList"])
    }

    @Test
    fun eventsWaitForTheDeviceIdThenGoUpInABatchAndLeaveTheStore() {
        initSdk()
        // While the SDK waits for a device id, no stored event has a deepLinkId yet.
        dart("set_wait_for_device_id", mapOf("wait_for_device_id" to true))
        assertTrue(events().all { it.deepLinkId.isNullOrEmpty() })
        dart("set_device_id", mapOf("device_id" to "dev-1"))
        // Setting the device id lets the held events go up. The AppActivateEvent then leaves both
        // EventStore and the KVCache event list, and an EventReport batch carries it with
        // deepLinkId dev-1.
        waitFor { (events() + KVCache.getEventList().orEmpty()).none { it.eventType == "AppActivateEvent" } }
        val sent = server.requests.filter { it.get("method").asString == "EventReport" }
            .flatMap { it.getAsJsonArray("bizContent") }.map { it.asJsonObject }
        assertTrue(sent.any { it.get("eventType").asString == "AppActivateEvent" && it.get("deepLinkId").asString == "dev-1" })

        // With af_event_enable on, the PurchaseEvent is also logged through AppsFlyerLib as
        // af_purchase.
        KVCache.putBoolean("af_event_enable", true)
        dart("log_event", mapOf("event_type" to "PurchaseEvent", "extras" to mapOf(
            "orderNo" to "order-1", "currency" to "USD", "value" to "9.98",
            "contents" to listOf(mapOf("productId" to "", "skuId" to "sku-1", "productName" to "Gems", "quantity" to "2", "value" to "4.99")))))
        assertEquals("af_purchase", AppsFlyerLib.getInstance().loggedEvents.last())
        AttrSdk.reportEventsImmediately()
        // The purchase is found by eventId order-1, the orderNo it was logged with.
        waitFor { events().none { it.eventId == "order-1" } }
        val purchase = server.requests.filter { it.get("method").asString == "EventReport" }.flatMap { it.getAsJsonArray("bizContent") }
            .map { it.asJsonObject }.single { it.get("eventId").asString == "order-1" }
        assertEquals("order-1", purchase.get("eventId").asString)
        val order = purchase.getAsJsonObject("customData")
        assertEquals("USD", order.get("currency").asString)
        val product = order.getAsJsonArray("contents").single().asJsonObject
        // The empty productId is filled from skuId, and the quantity string 2 is sent as a number.
        assertEquals("sku-1", product.get("productId").asString)
        assertEquals(2L, product.get("quantity").asLong)

        // a failed upload keeps the event, waiting for the next flush
        server.stop()
        dart("log_event", mapOf("event_type" to "AddToCartEvent"))
        AttrSdk.reportEventsImmediately()
        // Its status returns to EventParams.IDLE, and KVCache's persisted list still holds it.
        waitFor { events().single { it.eventType == "AddToCartEvent" }.status == EventParams.IDLE }
        assertTrue(KVCache.getEventList()!!.any { it.eventType == "AddToCartEvent" })
    }

    @Test
    fun eventsSavedAtTheSameTimeAllStayInTheStore() {
        // Two threads save 100 events each, with distinct eventIds; all 200 must end up in
        // KVCache's list, so concurrent saves must not lose each other's writes.
        val savers = (1..2).map { saver ->
            Thread {
                repeat(100) {
                    EventStore.saveEvent(EventParams(eventId = "saver$saver-$it", eventTime = 1L, eventType = "AddToCartEvent",
                        status = EventParams.IDLE, deepLinkId = "", installSerialNum = "", userDataV2 = "{}", customData = null))
                }
            }
        }
        savers.forEach { it.start() }
        savers.forEach { it.join() }
        assertEquals(200, KVCache.getEventList()!!.count { it.eventId.startsWith("saver") })
    }

    @Test
    fun trackAppReEngagementReportsTheDeeplinkOnceTheAwaitedAccountIdIsSet() {
        // Before init, track_app_re_engagement still replies with an empty string.
        assertEquals("", dart("track_app_re_engagement", mapOf("deeplink_info" to "app://open?cid=c9")).result)
        initSdk()
        dart("set_wait_for_account_id", mapOf("wait_for_account_id" to true))
        dart("track_app_re_engagement", mapOf("deeplink_info" to "app://open?cid=c9"))
        // With wait_for_account_id set, the deeplink is held, so no ReEngagementReport goes out
        // until set_account_id. The report then carries the deeplink as deeplinkInfo.
        assertTrue(server.requests.none { it.get("method").asString == "ReEngagementReport" })
        dart("set_account_id", mapOf("account_id" to "user-7"))
        waitFor { server.requests.any { it.get("method").asString == "ReEngagementReport" } }
        val report = server.requests.first { it.get("method").asString == "ReEngagementReport" }.getAsJsonObject("bizContent")
        assertEquals("app://open?cid=c9", report.get("deeplinkInfo").asString)
    }

    @Test
    fun anAttributionTimeoutUploadsTheFirstOpenLogOnceTheAccountIdIsSet() {
        server.stop() // no report gets an answer, so attribution can't succeed
        initSdk()
        // The first open leaves exactly one file in the dlink log directory.
        val logFile = File(AttrConfig.context.getDir("dlink", Context.MODE_PRIVATE), "log").listFiles()!!.single()
        AttrTimeoutTask.instance()
        dart("set_account_id", mapOf("account_id" to "user-7"))
        // After set_account_id, the file leaves the log directory and a file of the same name
        // appears under cacheDir/aws-s3/user-7. attr_timeout_log_uploaded turns true, and
        // attr_timeout_log_need_upload turns false.
        waitFor { KVCache.getBoolean("attr_timeout_log_uploaded", false) == true && !logFile.exists() }
        assertEquals(logFile.name, File(AttrConfig.context.cacheDir, "aws-s3/user-7").listFiles()!!.single().name)
        assertEquals(false, KVCache.getBoolean("attr_timeout_log_need_upload", true))
    }

}
