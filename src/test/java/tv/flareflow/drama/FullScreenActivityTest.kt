/*
 * Robolectric tests of FullScreenActivity, opened after notification 42 is posted, with an intent
 * that carries that id, a payload and its labels. Watch now must start MainActivity with action
 * SELECT_NOTIFICATION and the same id and payload, while close must start nothing. Both buttons
 * must cancel notification 42 and finish the activity. tearDown destroys the pre-created Flutter
 * engine.
 */
package tv.flareflow.drama

import android.app.NotificationManager
import android.content.Intent
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.engine.FlutterEngineManager

@RunWith(RobolectricTestRunner::class)
class FullScreenActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val notifications = context.getSystemService(NotificationManager::class.java)!!

    @After
    fun tearDown() = FlutterEngineManager.getInstance().destroyFlutterEngine(FlareApplication.PRE_CREATE_ENGINE_ID)

    private fun open(): FullScreenActivity {
        // The notification is really posted first, so a null from getNotification(42) later shows
        // that the activity cancelled it.
        notifications.notify(42, FlareApplication.createServiceNotification(context, "t", "c"))
        val intent = Intent(context, FullScreenActivity::class.java)
            .putExtra("notificationId", 42).putExtra("payload", "p-1").putExtra("title", "Episode 3")
            .putExtra("content", "Tonight").putExtra("watchNowLabel", "Watch").putExtra("closeLabel", "")
        // setup() drives the activity through create, start and resume, so its views are laid out
        // and clickable.
        return Robolectric.buildActivity(FullScreenActivity::class.java, intent).setup().get()
    }

    @Test
    fun watchNowCancelsTheNotificationAndOpensMainActivityWithThePayload() {
        val activity = open()
        assertEquals("Episode 3", activity.findViewById<TextView>(R.id.title_tv)!!.text.toString())
        assertEquals("Watch", activity.findViewById<TextView>(R.id.watch_now_tv)!!.text.toString())

        activity.findViewById<TextView>(R.id.watch_now_tv)!!.performClick()

        // nextStartedActivity gives the intent that the activity tried to start, and it is null
        // when none was started, which the close test relies on.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals("SELECT_NOTIFICATION", started.action)
        assertEquals(42, started.getIntExtra("notificationId", 0))
        assertEquals("p-1", started.getStringExtra("payload"))
        assertNull(shadowOf(notifications).getNotification(42))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun closeKeepsItsDefaultLabelCancelsTheNotificationAndFinishes() {
        val activity = open()
        val close = activity.findViewById<TextView>(R.id.close_tv)!!
        assertEquals(context.getString(R.string.close), close.text.toString())

        close.performClick()

        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(shadowOf(notifications).getNotification(42))
        assertTrue(activity.isFinishing)
    }
}
