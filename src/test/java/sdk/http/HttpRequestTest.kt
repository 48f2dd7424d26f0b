/*
 * Robolectric tests that send HttpRequest calls to a local AttrApiServer knowing account acc-1
 * with token tok-1 and check what reaches the ResponseCallback. setUp points the "server_host"
 * storage entry at that server and fills HttpDnsResolver.client if it is empty, and each test sets
 * AttrConfig.devToken itself. A matching token gets the server's JSON, while a wrong token or a
 * stopped server reaches onFailed. With the network marked available, a failing request turns
 * HttpDnsSwitch.httpDnsEnabled on, and an HttpDnsClient filled from an HttpDnsServer hands its
 * cached addresses to HttpDnsResolver.
 */
package sdk.http

import app.flow.AppStatusManager
import com.sun.net.httpserver.HttpServer
import dev.deeplink.httpdns.config.HttpDNSConfig
import dev.deeplink.sdk.AttrSdk
import dev.deeplink.sdk.config.AttrConfig
import dns.DnsInfoProvider
import flow.NetworkMonitor
import java.net.InetSocketAddress
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import server.HttpDnsServer
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.AttrApiServer
import storage.AttrStorage

@RunWith(RobolectricTestRunner::class)
class HttpRequestTest {
    private val server = AttrApiServer(mapOf("acc-1" to "tok-1"))

    private class Answer : ResponseCallback {
        var result: String? = null
        var failure: String? = null
        override fun onSuccess(result: String) { this.result = result }
        // A null message is stored as the text "null", so a failure without a message still counts
        // as a failure in assertNotNull.
        override fun onFailed(errorMsg: String?) { failure = errorMsg ?: "null" }
    }

    /**
     * The Answer is read as soon as send() returns, so these tests rely on send() calling back
     * before it returns; the second argument is the same for every request.
     */
    private fun send(method: String, params: Any): Answer =
        Answer().also { HttpRequest(method, 1700000000000L, params, it).send() }

    @Before
    fun setUp() {
        synchronized(HttpDnsResolver.lock) {
            // The shared client is built only when none is set, and the check and the set both run
            // under HttpDnsResolver.lock.
            if (HttpDnsResolver.client == null) HttpDnsResolver.client = OkHttpClient.Builder().dns(HttpDnsResolver()).build()
        }
        AttrConfig.accountId = "acc-1"
        AttrStorage.put("server_host", server.url())
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aSignedRequestReachesTheServerAndItsResultTheCallback() {
        AttrConfig.devToken = "tok-1"
        val answer = send("EventReport", listOf(mapOf("eventId" to "e1"), mapOf("eventId" to "e2")))
        assertNull(answer.failure)
        // Two events go in, so the server reports a count of 2 and has recorded exactly one
        // request.
        assertEquals(2, JSONObject(answer.result!!).getInt("count"))
        assertEquals("EventReport", server.requests.single().get("method").asString)
    }

    @Test
    fun aFailedLookupOrAnInvalidResponseWhileOnlineSwitchesHttpDnsOn() {
        // Port 0 takes any free port, and every path answers 200 with an HTML sign-in page instead
        // of the API's JSON.
        val portal = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val page = "<html><title>Sign in</title></html>".toByteArray()
                exchange.sendResponseHeaders(200, page.size.toLong())
                exchange.responseBody.use { it.write(page) }
            }
            start()
        }
        AttrConfig.devToken = "tok-1"
        AppStatusManager.notifyForeground()
        // AttrSdk.networkMonitor is private, so reflection reads it, creates and stores a new one
        // if it is null, and then marks the network available.
        AttrSdk::class.java.getDeclaredField("networkMonitor").apply { isAccessible = true }.let { field ->
            (field.get(AttrSdk) as NetworkMonitor? ?: NetworkMonitor().also { field.set(AttrSdk, it) }).setAvailable(true)
        }
        HttpDnsSwitch.httpDnsEnabled = false
        AttrStorage.put("server_host", "http://127.0.0.1:${portal.address.port}/")
        assertNotNull(send("EventReport", emptyList<Any>()).failure)
        assertTrue(HttpDnsSwitch.httpDnsEnabled)

        HttpDnsSwitch.httpDnsEnabled = false
        // Same port, but the host is under the reserved .test domain, so an ordinary DNS lookup
        // finds nothing.
        AttrStorage.put("server_host", server.url().replace("127.0.0.1", "api.attr.test"))
        assertNotNull(send("EventReport", emptyList<Any>()).failure)
        assertTrue(HttpDnsSwitch.httpDnsEnabled && HttpDnsHolder.instance.isInitialized())
        portal.stop(0)
    }

    @Test
    fun httpDnsAnswersFromItsServiceAreCachedAndServeTheLookup() {
        val dns = HttpDnsServer(mapOf("api.attr.test" to listOf("127.0.0.1", "::1")))
        val client = HttpDnsHolder.HttpDnsClient(DnsInfoProvider(RuntimeEnvironment.getApplication(), HttpDNSConfig(dns.url())))
        client.setPreResolveHosts(listOf("api.attr.test", "unknown.attr.test"))
        val end = System.currentTimeMillis() + 5000
        // The hosts are resolved in the background, so this polls every 20 ms for up to 5 s until
        // the entry appears.
        while (client.getDNSInfoFromCache("api.attr.test") == null && System.currentTimeMillis() < end) Thread.sleep(20)
        val info = client.getDNSInfoFromCache("api.attr.test")!!
        // Both addresses come back in order, and "::1" reads back in the full form that
        // InetAddress gives it.
        assertEquals(listOf("127.0.0.1", "0:0:0:0:0:0:0:1"), HttpDnsResolver().addressesFrom("api.attr.test", info).map { it.hostAddress })
        assertTrue(HttpDnsResolver().addressesFrom("other.attr.test", info).isEmpty())
        assertNull(client.getDNSInfoFromCache("unknown.attr.test"))
        dns.stop()
    }

    @Test
    fun aBadSignOrNoServerReachesOnFailed() {
        AttrConfig.devToken = "another-token"
        assertEquals("sign error", send("EventReport", emptyList<Any>()).failure)
        assertEquals(0, server.requests.size)
        server.stop()
        AttrConfig.devToken = "tok-1"
        assertNotNull(send("EventReport", emptyList<Any>()).failure)
    }
}
