package app.request

import android.os.Build
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.sun.net.httpserver.HttpServer
import creator.CustomIdCreator
import dev.deeplink.fingerprint.Fingerprint
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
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
import storage.AttrStorage

@RunWith(RobolectricTestRunner::class)
class FingerprintCollectorTest {
    private val context = RuntimeEnvironment.getApplication()
    private val requests = mutableListOf<JSONObject>()
    @Volatile
    private var gate = CountDownLatch(0)

    // The server's side of /sdk/af for these tests: it answers with what `answer` makes of the request.
    private var answer: (JSONObject) -> String = { """{"success":true,"code":"0","data":{"f":"fp-${it.getString("gid").length}"}}""" }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/sdk/af") { exchange ->
            val request = JSONObject(String(exchange.requestBody.readBytes()))
            requests += request
            gate.await(10, TimeUnit.SECONDS)
            val reply = answer(request).toByteArray()
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        executor = java.util.concurrent.Executors.newCachedThreadPool()
        start()
    }

    private fun collect(appId: String = "acc-1") = runBlocking { FingerprintCollector(context, appId, "tok-1").collect() }

    @Before
    fun setUp() {
        AttrStorage.memoryCache.value.clear()
        AttrStorage.put("server_host", "http://127.0.0.1:${server.address.port}")
        CustomIdCreator.websiteId = "web-1"
        CustomIdCreator.projectId = "proj-1"
    }

    @After
    fun tearDown() {
        gate.countDown()
        server.stop(0)
        Fingerprint.getCustomCreator()!!.excludedModels.clear()
    }

    @Test
    fun collectSendsTheAdIdAndTheWebsiteIdsAndReturnsTheServersFingerprintType() {
        val gaid = AdvertisingIdClient.getAdvertisingIdInfo(context).id

        assertEquals("fp-${gaid.length}", collect())
        val request = requests.single()
        assertEquals(gaid, request.getString("gid"))
        assertEquals(gaid, AttrStorage.getString("gaid", ""))
        assertEquals("web-1", request.getString("wid"))
        assertEquals("proj-1", request.getString("pid"))
        assertEquals("acc-1", request.getString("appId"))
        assertFalse(Fingerprint.invalidAccount)
    }

    @Test
    fun anExcludedModelSendsNoWebsiteIdsAndAnInvalidAccountGivesEmpty() {
        AttrStorage.put("gaid", "stored-gaid")
        Fingerprint.getCustomCreator()!!.excludedModels.add(Build.MODEL)
        answer = { """{"success":false,"code":"10010","message":"invalid account"}""" }

        assertEquals("", collect("unknown"))
        assertEquals("stored-gaid", requests.single().getString("gid"))
        assertEquals("", requests.single().getString("wid"))
        assertTrue(Fingerprint.invalidAccount)
    }

    @Test
    fun aServerThatDoesNotAnswerWithin3SecondsGivesNull() {
        gate = CountDownLatch(1)
        val start = System.currentTimeMillis()

        assertNull(collect())
        assertTrue(System.currentTimeMillis() - start < 5000)
    }
}
