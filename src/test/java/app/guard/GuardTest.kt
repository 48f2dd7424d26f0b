/*
 * Checks that the guard services start when the app leaves the foreground, and how
 * BackgroundServiceStarter behaves when the system refuses a start. Started services are read from
 * the application's shadow queue. A ContextWrapper stands in for a context whose startService
 * always throws. tearDown destroys the pre-created engine after each test.
 */
package app.guard

import android.app.NotificationManager
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import app.engine.FlutterEngineManager
import app.guard.service.BackgroundServiceStarter
import dev.deeplink.guard.watchdog.BackgroundService
import dev.deeplink.guard.watchdog.ForegroundService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.flareflow.drama.FlareApplication
import tv.flareflow.drama.MainActivity
import tv.flareflow.drama.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GuardTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = FlutterEngineManager.getInstance().destroyFlutterEngine(FlareApplication.PRE_CREATE_ENGINE_ID)

    @Test
    fun movingTheStartedAppToTheBackgroundStartsBothGuardServices() {
        // setup() runs the activity through create, start and resume. Pausing and stopping it then
        // moves the app to the background.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity.pause().stop()
        // Advancing the clock by 700 ms runs the delayed tasks, and the plain idle afterwards
        // drains anything those tasks posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        shadowOf(Looper.getMainLooper()).idle()

        // generateSequence pulls nextStartedService until it returns null, which drains every
        // recorded start.
        val started = generateSequence { shadowOf(app).nextStartedService }.toList()
        val names = started.map { it.component!!.className }
        // The names are compared as a set, so the two services may start in either order.
        assertEquals(setOf(BackgroundService::class.java.name, ForegroundService::class.java.name), names.toSet())
        // The foreground service receives its notification as a parcelable extra.
        val notification = started.first { it.component!!.className == ForegroundService::class.java.name }
            .getParcelableExtra(ForegroundService.EXTRA_NOTIFICATION, android.app.Notification::class.java)!!
        assertEquals("dev.deeplink.guard.daemon_push", notification.channelId)
        // "android.title" is the key under which Notification stores its title.
        assertEquals(app.getString(R.string.save_live_notification_title), notification.extras.getString("android.title"))
    }

    @Test
    fun aRefusedBackgroundStartPostsNotification1002AndRetriesTwoSecondsLater() {
        val tries = mutableListOf<Intent>()
        // Each start attempt is recorded and then refused with IllegalStateException, which is the
        // exception Android throws for a disallowed background start.
        val refusing = object : ContextWrapper(app) {
            override fun startService(service: Intent): ComponentName? {
                tries += service
                throw IllegalStateException("not allowed to start service")
            }
        }
        val notification = FlareApplication.createServiceNotification(app, "title", "content")

        // run is a suspend function. After it returns, one attempt has been made and notification
        // 1002 has been posted.
        runBlocking { BackgroundServiceStarter(0, refusing, notification).run() }

        assertNotNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1002))
        assertEquals(1, tries.size)
        // Real time must pass for the retry two seconds later. The loop sleeps in 50 ms steps for
        // up to 5 s and idles the main looper each round.
        val deadline = System.currentTimeMillis() + 5000
        while (tries.size < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // getOrNull turns a missing retry into a failed comparison with null instead of an index
        // exception.
        assertEquals(BackgroundService::class.java.name, tries.getOrNull(1)?.component?.className)
    }
}
