/*
 * Tests the time sync held in EventIdGenerator.timeSync against a rig whose time server starts
 * 5000 ms ahead of the device. Each test runs rig.setup() and waits for the first sync, then moves
 * the server offset to -3000. It then checks which triggers bring a new sync: a logged event's
 * time shift, an unforced request within the minute, a clock-change broadcast, or an activity
 * start once the last sync is older than a minute.
 */
package app.timesync

import android.content.Intent
import app.analytics.AnalyticsRig
import app.analytics.AnalyticsRig.Companion.waitFor
import app.event.EventIdGenerator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.flareflow.drama.MainActivity

@RunWith(RobolectricTestRunner::class)
class TimeSyncManagerTest {
    private val rig = AnalyticsRig(clockOffsetMs = 5000)

    @After
    fun tearDown() = rig.close()

    private fun synced(offsetMs: Long): Boolean {
        val sync = EventIdGenerator.timeSync ?: return false
        // Counts as synced only when no sync is running and the offset is within 199 ms of the
        // expected value. For example, 5120 passes for 5000, but 5200 does not, since 200 is not
        // below 200.
        return !sync.syncInProgress && Math.abs(sync.offsetMs - offsetMs) < 200
    }

    @Test
    fun setupSyncsWithTheTimeServerAndLogShiftsEventTime() {
        rig.setup()
        waitFor { synced(5000) }
        rig.call("register", mapOf("serviceName" to "dart"))
        rig.call("log", mapOf("eventName" to "play"))

        waitFor { rig.dartEvents("dataservice_handle").isNotEmpty() }
        val event = rig.dartEvents("dataservice_handle").single()["event"] as Map<*, *>
        // The logged event's eventTime minus its deviceTime must equal the sync offset exactly, so
        // logging shifts the device time by that offset.
        assertEquals(EventIdGenerator.timeSync!!.offsetMs, event["eventTime"] as Long - event["deviceTime"] as Long)
    }

    @Test
    fun aClockChangeSyncsAgainButAnUnforcedRequestWithinAMinuteDoesNot() {
        rig.setup()
        waitFor { synced(5000) }
        rig.timeServer.offsetMs = -3000

        EventIdGenerator.timeSync!!.requestSync(false)
        assertTrue(synced(5000))
        // The unforced request just above leaves the offset at 5000, while this clock-change
        // broadcast brings a sync to -3000.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_TIME_CHANGED))
        waitFor { synced(-3000) }
    }

    @Test
    fun theAppComingToTheForegroundSyncsOnceAMinuteHasPassed() {
        rig.setup()
        waitFor { synced(5000) }
        rig.timeServer.offsetMs = -3000

        // the last sync was a minute ago
        EventIdGenerator.timeSync!!.lastSyncElapsed -= 61000
        // With lastSyncElapsed pushed back 61000 ms, only the activity start is left to trigger
        // the sync to -3000.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { synced(-3000) }
    }
}
