package app.ixsaza

import android.os.Looper
import app.analytics2.DetectIpCoroutine
import app.attribution.SecondaryIpRegistry
import app.cache.restartKVCache
import app.engine.FlutterEngineManager
import config.ConfigRepository
import dev.deeplink.auth.DLinkAuth
import dev.deeplink.sdk.AttrSdk
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.DartSide
import io.flutter.plugin.common.MethodCall
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.AttrApiServer
import server.AuthServer
import server.StunServer
import storage.AttrStorage
import tv.flareflow.drama.FlareApplication

@RunWith(RobolectricTestRunner::class)
class ClientIpDetectorTest {
    /**
     * The engine is looked up in the cache on each access.
     */
    private val engine get() = FlutterEngineCache.getInstance().get(FlareApplication.PRE_CREATE_ENGINE_ID)!!
    private val apiServer = AttrApiServer(mapOf("acc-1" to "tok-1"))
    private val authServer = AuthServer()
    private val stunServer = StunServer()
    /**
     * The handler appends to this list while the test filters it between looper idles.
     */
    private val dartCalls = CopyOnWriteArrayList<MethodCall>()

    /**
     * Arguments are copied into a HashMap before they are sent.
     */
    private fun dart(method: String, args: Map<String, Any?>? = null) =
        DartSide.call(engine.dartExecutor, "dev.deeplink.sdk.flutter", method, args?.let { HashMap(it) })

    /**
     * Unlike the other helpers of this name, this one idles the main looper on each round, waits
     * up to 10 s, and fails the test on timeout.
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
     * ipDetector is private inside the AttrSdk object, so the test reads it by reflection.
     */
    private fun detector() =
        AttrSdk::class.java.getDeclaredField("ipDetector").apply { isAccessible = true }.get(AttrSdk) as ClientIpDetector

    private fun ipCalls() = dartCalls.filter { it.method == "on_ip_detected" }

    @Before
    fun setUp() {
        AttrSdk.release()
        restartKVCache()
        AttrStorage.memoryCache.value.clear()
        AttrStorage.put("server_host", apiServer.url())
        ConfigRepository.getClientIps().clear()
        DetectIpCoroutine.stunServers = listOf("127.0.0.1")
        DetectIpCoroutine.stunPort = stunServer.port()
        // the licence answer is held: until it comes, the detector runs as authorised
        DLinkAuth.serverUrl = authServer.url()
        authServer.hold()
        // authorized is reset to null by reflection, so no licence answer from an earlier test is
        // carried over.
        DLinkAuth::class.java.getDeclaredField("authorized").apply { isAccessible = true }.set(null, null)
        DLinkAuth.d = false
        // Every call from the SDK to Dart is recorded.
        DartSide.setHandler(engine.dartExecutor, "dev.deeplink.sdk.flutter") { call, _ -> dartCalls += call }
    }

    @After
    fun tearDown() {
        // the licence answer lands in this test, not in the next one
        authServer.release()
        if (DLinkAuth.d) waitFor { DLinkAuth.authorized != null }
        // The servers stop only after the licence answer has landed.
        authServer.stop()
        stunServer.stop()
        apiServer.stop()
        FlutterEngineManager.getInstance().destroyFlutterEngine(FlareApplication.PRE_CREATE_ENGINE_ID)
    }

    @Test
    fun theDetectedIpReachesDartAndTheReportersUntilTheLicenceIsRefused() {
        dart("enable_ip_listener")
        dart("init_sdk", mapOf("account_id" to "acc-1", "dev_token" to "tok-1"))

        waitFor { ipCalls().isNotEmpty() }
        assertEquals(listOf("127.0.0.1"), (ipCalls().single().arguments as Map<*, *>)["ipList"])
        assertEquals(listOf("127.0.0.1"), SecondaryIpRegistry.ipConsumers.single().clientIps)

        // refused: known IPs still go to the reporters, no longer to Dart
        authServer.release()
        // Waits until the released answer marks the licence as refused.
        waitFor { DLinkAuth.authorized == false }
        // Running detection again after the refusal must add no Dart call, so the count stays at
        // one.
        detector().detectIp(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ipCalls().size)
    }

    @Test
    fun aStunServerThatDoesNotAnswerLeavesTheListEmpty() {
        // STUN is stopped before init, so detection gets no answer.
        stunServer.stop()
        dart("enable_ip_listener")
        dart("init_sdk", mapOf("account_id" to "acc-1", "dev_token" to "tok-1"))

        waitFor { !detector().detecting }
        assertTrue(ConfigRepository.getClientIps().isEmpty())
        // Idling drains any queued Dart call before the test checks that none was made.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dartCalls.any { it.method == "on_ip_detected" })
    }
}
