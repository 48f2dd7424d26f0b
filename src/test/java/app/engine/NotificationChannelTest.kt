/*
 * Drives the notification method channel of the application's pre-created Flutter engine from a
 * simulated Dart side, then checks the effects through Robolectric shadows. Those effects are
 * registered receivers, scheduled alarms, device state answers, and posted notifications with
 * their pending intents. Every channel call goes through call, which notify wraps with a full
 * argument map. tearDown destroys the cached engine after each test.
 */
package app.engine

import android.app.AlarmManager
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.os.PowerManager
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.DartSide
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import tv.flareflow.drama.FlareApplication
import tv.flareflow.drama.FullScreenActivity
import tv.flareflow.drama.MainActivity
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationChannelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so the engine is looked up in the cache on every access, and the !! throws
     * if no engine is cached under that id.
     */
    private val messenger: BinaryMessenger
        get() = FlutterEngineCache.getInstance().get(FlareApplication.PRE_CREATE_ENGINE_ID)!!.dartExecutor
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

    @After
    fun tearDown() = FlutterEngineManager.getInstance().destroyFlutterEngine(FlareApplication.PRE_CREATE_ENGINE_ID)

    /**
     * Returns the recorded reply, and the tests assert on its replied, result and notImplemented
     * fields.
     */
    private fun call(method: String, args: Any? = null) = DartSide.call(messenger, CHANNEL, method, args)

    /**
     * Every argument is sent as a string, canFlod and isSingle included. The payload defaults to
     * {"id":7} so that taps and full-screen intents can be traced back to it.
     */
    private fun notify(type: String, imagePath: String = "", canFlod: String = "", payload: String = "{\"id\":7}") = call(
        "notification", mapOf(
            "type" to type, "title" to "Episode 2", "body" to "The story goes on", "imagePath" to imagePath,
            "payload" to payload, "imageRes" to "", "canFlod" to canFlod, "watchNowLabel" to "Watch",
            "closeLabel" to "Later", "isSingle" to "true"
        )
    )

    @Test
    fun startAlertRegistersTheReceiverAndAlarmWhoseBroadcastsReachThePushAlertStreamAndStopAlertUndoesIt() {
        // The test subscribes before startAlert so that the events sent when the alarm fires are
        // captured.
        val events = DartSide.listen(messenger, "com.flareflow.android/pushAlert", null)
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))

        assertTrue(call("startAlert").replied)
        // Exactly one registered receiver may match the pushAlert action.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.count {
            it.intentFilter.hasAction("tv.flareflow.drama.pushAlert")
        })
        // single() also requires startAlert to have scheduled exactly one alarm.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        // Idling the main looper delivers the broadcast, so the stream events exist before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle()

        // The first event is a map that names the action and carries callTime as a numeric string.
        // The second event is the plain string checkPush.
        val event = events.events[0] as Map<*, *>
        assertEquals("tv.flareflow.drama.pushAlert", event["alert"])
        assertTrue((event["callTime"] as String).toLong() > 0)
        assertEquals("checkPush", events.events[1])

        assertTrue(call("stopAlert").replied)
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.isEmpty())
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun deviceStateQueriesAnswerFromTheSystemServices() {
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        shadowOf(context.getSystemService(PowerManager::class.java)).setIsInteractive(false)

        assertEquals(true, call("isKeyguardLocked").result)
        assertEquals(false, call("isInteractive").result)
        assertTrue(call("canUseFullScreen").result is Boolean)
        // A method the channel does not handle is answered with notImplemented, not with an error.
        assertTrue(call("unknown").notImplemented)
    }

    @Test
    fun eachTypePostsItsNotificationOnTheFlareflowChannelAndATapOpensMainActivityWithThePayload() {
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        // This .jpg file holds text, so decoding it as an image cannot succeed. The default
        // notification must still be posted with an expanded view.
        val notAnImage = File.createTempFile("cover", ".jpg").apply { writeText("not an image") }

        // An unrecognised type is answered but posts nothing.
        assertTrue(call("notification", mapOf("type" to "other")).replied)
        assertTrue(notifications.allNotifications.isEmpty())

        notify("permanent", imagePath = "res://no_such_drawable")
        val permanent = notifications.getNotification(1001)
        assertEquals("flareflow", permanent.channelId)
        assertTrue(permanent.flags and Notification.FLAG_ONGOING_EVENT != 0)

        notify("default", imagePath = notAnImage.path, canFlod = "true")
        // Notifications are told apart by identity, because the test does not fix the new one's
        // id.
        val default = notifications.allNotifications.single { it !== permanent }
        assertNotNull(default.bigContentView)
        // The shadow exposes the Intent inside the PendingIntent, so its target, action and extras
        // can be read.
        val tap = shadowOf(default.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals("SELECT_NOTIFICATION", tap.action)
        assertEquals("{\"id\":7}", tap.getStringExtra("payload"))

        notify("fsi")
        val fsi = notifications.allNotifications.single { it !== permanent && it !== default }
        val screen = shadowOf(fsi.fullScreenIntent).savedIntent
        assertEquals(FullScreenActivity::class.java.name, screen.component!!.className)
        assertEquals("Later", screen.getStringExtra("closeLabel"))
        Thread.sleep(2) // a full-screen notification's id is the time it is shown
        notify("fsi", payload = "{\"id\":8}")
        // Posting a second full-screen notification with payload 8 leaves the first one's intent
        // still holding payload 7.
        assertEquals("{\"id\":7}", shadowOf(fsi.fullScreenIntent).savedIntent.getStringExtra("payload"))
        assertNull(notifications.allNotifications.firstOrNull { it.channelId != "flareflow" })
        assertFalse(default.flags and Notification.FLAG_ONGOING_EVENT != 0)
    }

    companion object {
        const val CHANNEL = "com.flareflow.android/notification"
    }
}
