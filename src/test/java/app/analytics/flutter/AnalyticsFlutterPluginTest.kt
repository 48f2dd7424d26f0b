/*
 * Drives the analytics Flutter plugin through method-channel calls shaped as Dart sends them, with
 * AnalyticsRig sending the calls, capturing the messages the plugin sends back to Dart and
 * exposing an auth server and an event server that record what reaches them. Most tests call
 * setup, register a data service by name, then log and flush. They check the outcome in the
 * Dart-bound messages, the static Analytics config or the on-disk event store. Much of the work
 * finishes off the test thread, so outcomes are polled with waitFor rather than read at once. The
 * rig is closed after every test.
 */
package app.analytics.flutter

import app.analytics.AnalyticsRig
import app.analytics.AnalyticsRig.Companion.waitFor
import dev.deeplink.analytics.Analytics
import dev.deeplink.analytics.core.datastore.db.EventDatabase
import dev.deeplink.analytics.core.service.DefaultDataService
import dev.deeplink.auth.DLinkAuth
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AnalyticsFlutterPluginTest {
    /**
     * JUnit builds a fresh test instance for each test method, so each test gets its own rig,
     * which tearDown closes.
     */
    private val rig = AnalyticsRig()

    @After
    fun tearDown() = rig.close()

    /**
     * Opens the event database on the test application, reads every stored event and closes it
     * through use; tests read the list size to see whether sent events were deleted.
     */
    private fun storedEvents() = EventDatabase(RuntimeEnvironment.getApplication()).use { it.loadEvents() }

    @Test
    fun setupBuildsTheConfigFromDartsArguments() {
        // Dart's codec sends small ints as Integer.
        assertEquals("", rig.setup("minReportInterval" to 30000, "maxReportNumEachTime" to 5).result)

        val config = Analytics.analyticsConfig!!
        assertEquals("acc-1", config.accountId)
        assertEquals("token-1", config.devToken)
        // Dart sent 30000 as an Integer, but the config must hold it as a Long, so the plugin
        // widens it; comparing with 30000L would fail if it stayed an Integer.
        assertEquals(30000L, config.minReportInterval)
        assertEquals(5, config.maxReportNumEachTime)
        // setup also makes one request to the auth server, on another thread.
        waitFor { rig.authServer.requests.get() == 1 }
    }

    @Test
    fun aRepeatSetupKeepsTheFirstConfigAndOneDebugLogService() {
        rig.setup("debugMode" to true)
        // A second setup, with another account and debug mode on again, must neither replace the
        // config nor add a second debug log service, or the log line below would print twice.
        rig.call("setup", mapOf("accountId" to "acc-2", "debugMode" to true))
        rig.call("log", mapOf("eventName" to "play"))

        assertEquals("acc-1", Analytics.analyticsConfig!!.accountId)
        // One DebugLogService line for this event means exactly one debug service received it.
        assertEquals(1, ShadowLog.getLogsForTag("DebugLogService").count { it.msg.contains("eventName(play)") })
    }

    @Test
    fun callsBeforeSetupThrowOrAnswerNothing() {
        // Before setup, log and register throw IllegalStateException, while getCustomParam answers
        // null instead of throwing.
        assertThrows(IllegalStateException::class.java) { rig.call("log", mapOf("eventName" to "play")) }
        assertThrows(IllegalStateException::class.java) { rig.call("register", mapOf("serviceName" to "dart")) }
        assertNull(rig.call("getCustomParam", mapOf("key" to "os")).result)
    }

    @Test
    fun registerHandsEventsAndFlushesToTheDartService() {
        rig.setup()
        // Registering under a name sends each logged event to Dart as dataservice_handle and each
        // flush as dataservice_flush, both tagged with that name.
        rig.call("register", mapOf("serviceName" to "dart"))
        rig.call("log", mapOf("eventName" to "play"))
        rig.call("flush")

        // Only the flush is awaited; the handle message for the earlier log is then expected to be
        // there already, exactly once.
        waitFor { rig.dartEvents("dataservice_flush").isNotEmpty() }
        val handled = rig.dartEvents("dataservice_handle").single()
        assertEquals("dart", handled["serviceName"])
        assertEquals("play", (handled["event"] as Map<*, *>)["eventName"])
        assertEquals("dart", rig.dartEvents("dataservice_flush").single()["serviceName"])
    }

    @Test
    fun dataserviceSendFinishedDeletesSentEventsAndAFailureSendsThemAgain() {
        rig.setup()
        // Under the name default, a flush sends Dart a dataservice_send with a dataPackage that
        // holds the events as a JSON array string plus an eventsSign naming the batch.
        rig.call("register", mapOf("serviceName" to "default"))
        rig.call("log", mapOf("eventName" to "play"))
        rig.call("flush")
        waitFor { rig.dartEvents("dataservice_send").size == 1 }
        val first = rig.dartEvents("dataservice_send")[0]["dataPackage"] as Map<*, *>
        assertEquals("play", JSONArray(first["eventsJson"] as String).getJSONObject(0).getString("eventName"))

        // A failure for that sign keeps the event stored, so the next flush sends the same events
        // JSON again.
        rig.call("dataservice_send_finished", mapOf("eventsSign" to first["eventsSign"], "success" to false))
        rig.call("flush")
        waitFor { rig.dartEvents("dataservice_send").size == 2 }
        val second = rig.dartEvents("dataservice_send")[1]["dataPackage"] as Map<*, *>
        assertEquals(first["eventsJson"], second["eventsJson"])
        // Still one stored event, because no send has been reported as successful yet.
        assertEquals(1, storedEvents().size)

        rig.call("dataservice_send_finished", mapOf("eventsSign" to second["eventsSign"], "success" to true))
        // Success for the second sign deletes the event from the database off the test thread, and
        // afterwards the plugin's pendingFinishCallbacks is empty.
        waitFor { storedEvents().isEmpty() }
        assertTrue(rig.plugin.pendingFinishCallbacks.isEmpty())
    }

    @Test
    fun updateCryptKeyReplacesTheKeyAndIgnoresAnEmptyOne() {
        rig.setup()
        rig.call("updateCryptKey", mapOf("cryptKey" to "key-2"))
        // An empty key is ignored, so key-2 from the previous call stays in the config.
        rig.call("updateCryptKey", mapOf("cryptKey" to ""))

        assertEquals("key-2", Analytics.analyticsConfig!!.cryptKey)
    }

    @Test
    fun addCustomParamsGoWithEachLaterEvent() {
        rig.setup()
        rig.call("register", mapOf("serviceName" to "dart"))
        // Passed as a HashMap, as Dart's codec delivers maps; these params join the ones setup
        // adds, so the event carries both userId and os.
        rig.call("addCustomParams", mapOf("params" to hashMapOf("userId" to "u1")))
        rig.call("log", mapOf("eventName" to "play"))

        waitFor { rig.dartEvents("dataservice_handle").isNotEmpty() }
        val event = rig.dartEvents("dataservice_handle").single()["event"] as Map<*, *>
        assertEquals("u1", (event["customParams"] as Map<*, *>)["userId"])
        assertEquals("android", (event["customParams"] as Map<*, *>)["os"])
    }

    @Test
    fun updateCustomParamSetsAndNullRemoves() {
        rig.setup()
        rig.call("updateCustomParam", mapOf("key" to "level", "value" to 3))
        assertEquals(3, rig.call("getCustomParam", mapOf("key" to "level")).result)

        // A null value removes the key, so getCustomParam then answers null rather than the old 3.
        rig.call("updateCustomParam", mapOf("key" to "level", "value" to null))
        assertNull(rig.call("getCustomParam", mapOf("key" to "level")).result)
    }

    @Test
    fun getCustomParamAnswersSetupsParamsAndAnEmptyStringForNoKey() {
        rig.setup()
        assertEquals("android", rig.call("getCustomParam", mapOf("key" to "os")).result)
        // An empty key answers an empty string rather than null.
        assertEquals("", rig.call("getCustomParam", mapOf("key" to "")).result)
    }

    @Test
    fun logStampsTheEventAndKeepsParamsAsTheyWereWhenLogged() {
        rig.setup()
        rig.call("register", mapOf("serviceName" to "dart"))
        rig.call("updateCustomParam", mapOf("key" to "level", "value" to 1))
        rig.call("log", mapOf("eventName" to "buy", "eventParams" to hashMapOf("price" to 5), "priority" to 2))
        // Changing level after the log must not reach the event already logged; the event keeps
        // the level 1 it had at log time, as asserted below.
        rig.call("updateCustomParam", mapOf("key" to "level", "value" to 2))

        waitFor { rig.dartEvents("dataservice_handle").isNotEmpty() }
        val event = rig.dartEvents("dataservice_handle").single()["event"] as Map<*, *>
        assertEquals("buy", event["eventName"])
        assertEquals(5, (event["eventParams"] as Map<*, *>)["price"])
        assertEquals(2, event["priority"])
        assertEquals(1, (event["customParams"] as Map<*, *>)["level"])
        // log gives the event a non-empty eventId of its own, since Dart sent none.
        assertTrue((event["eventId"] as String).isNotEmpty())
    }

    @Test
    fun flushSendsStoredEventsToTheAnalyticsServer() {
        rig.setup("minReportInterval" to 600000, "debugMode" to true)
        // DefaultDataService is registered on Analytics directly, not through the channel, so
        // events go to the rig's event server instead of to Dart.
        Analytics.register(DefaultDataService())
        rig.call("log", mapOf("eventName" to "play"))
        rig.call("flush")

        // Waits until the server has the body and the sent event has been deleted from storage.
        waitFor { rig.eventServer.bodies.isNotEmpty() && storedEvents().isEmpty() }
        // the call ends once its response is closed
        waitFor { ShadowLog.getLogsForTag("Analytics-ClientEvents").any { it.msg == "callEnd -> ${rig.eventServer.url()}" } }
        // The body is a JSON array of events, and the server saw the acc-1 account id once.
        assertEquals("play", JSONArray(rig.eventServer.bodies.single()).getJSONObject(0).getString("eventName"))
        assertEquals(listOf("acc-1"), rig.eventServer.accountIds)
    }

    @Test
    fun theLicenceRefusalStopsLogAndFlush() {
        rig.setup()
        rig.call("register", mapOf("serviceName" to "dart"))
        rig.call("log", mapOf("eventName" to "before"))
        waitFor { rig.dartEvents("dataservice_handle").size == 1 }

        // answerLicence makes the auth answer a refusal, leaving DLinkAuth.authorized false; after
        // that, log and flush must pass nothing on.
        rig.answerLicence()
        assertFalse(DLinkAuth.authorized!!)
        rig.call("log", mapOf("eventName" to "after"))
        rig.call("flush")
        waitFor { true }

        // Only the event logged before the refusal reached Dart, and no flush was sent.
        assertEquals(1, rig.dartEvents("dataservice_handle").size)
        assertTrue(rig.dartEvents("dataservice_flush").isEmpty())
    }
}
