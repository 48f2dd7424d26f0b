package app.request

import android.os.Build
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import creator.CustomIdCreator
import dev.deeplink.fingerprint.Fingerprint
import java.net.InetAddress
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.AttrApiServer
import storage.AttrStorage

@RunWith(RobolectricTestRunner::class)
class FingerprintCollectorTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = AttrApiServer(mapOf("acc-1" to "tok-1"))

    private fun collect(appId: String = "acc-1") = runBlocking { FingerprintCollector(context, appId, "tok-1").collect() }

    @Before
    fun setUp() {
        AttrStorage.memoryCache.value.clear()
        AttrStorage.put("server_host", server.url())
        CustomIdCreator.websiteId = "web-1"
        CustomIdCreator.projectId = "proj-1"
    }

    @After
    fun tearDown() {
        server.stop()
        // excludedModels belongs to the shared custom creator, so an exclusion would otherwise
        // carry into later tests.
        Fingerprint.getCustomCreator()!!.excludedModels.clear()
    }

    @Test
    fun collectSendsTheAdIdAndTheWebsiteIdsAndReturnsTheServersFingerprintType() {
        val gaid = AdvertisingIdClient.getAdvertisingIdInfo(context).id

        assertEquals(AttrApiServer.fingerprintOf(gaid, "web-1", "proj-1"), collect())
        val request = server.fingerprints.single()
        assertEquals(gaid, request.get("gid").asString)
        // collect also stores the advertising id under "gaid".
        assertEquals(gaid, AttrStorage.getString("gaid", ""))
        assertEquals("web-1", request.get("wid").asString)
        assertEquals("proj-1", request.get("pid").asString)
        assertEquals("acc-1", request.get("appId").asString)
        assertFalse(Fingerprint.invalidAccount)
    }

    @Test
    fun anExcludedModelSendsNoWebsiteIdsAndAnInvalidAccountGivesEmpty() {
        AttrStorage.put("gaid", "stored-gaid")
        // Build.MODEL is whatever model Robolectric reports, so this excludes the current device.
        Fingerprint.getCustomCreator()!!.excludedModels.add(Build.MODEL)

        assertEquals("", collect("unknown"))
        // The stored gaid is what gets sent, and the excluded model sends an empty website id.
        assertEquals("stored-gaid", server.fingerprints.single().get("gid").asString)
        assertEquals("", server.fingerprints.single().get("wid").asString)
        assertTrue(Fingerprint.invalidAccount)
    }

    @Test
    fun aServerThatDoesNotAnswerWithin3SecondsGivesNull() {
        // A server that takes the connection and never answers.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { silent ->
            AttrStorage.put("server_host", "http://127.0.0.1:${silent.localPort}")
            val start = System.currentTimeMillis()

            assertNull(collect())
            // The 5 s bound shows the call gave up on its own timeout instead of hanging.
            assertTrue(System.currentTimeMillis() - start < 5000)
        }
    }
}
