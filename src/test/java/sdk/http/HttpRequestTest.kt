package sdk.http

import dev.deeplink.sdk.config.AttrConfig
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
        override fun onFailed(errorMsg: String?) { failure = errorMsg ?: "null" }
    }

    private fun send(method: String, params: Any): Answer =
        Answer().also { HttpRequest(method, 1700000000000L, params, it).send() }

    @Before
    fun setUp() {
        synchronized(HttpDnsResolver.lock) {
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
        assertEquals(2, JSONObject(answer.result!!).getInt("count"))
        assertEquals("EventReport", server.requests.single().get("method").asString)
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
