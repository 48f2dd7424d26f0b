package app.analytics

import android.os.Looper
import app.analytics.flutter.AnalyticsFlutterPlugin
import app.timesync.SntpClient
import dev.deeplink.analytics.Analytics
import dev.deeplink.auth.DLinkAuth
import app.engine.FlutterEngineManager
import app.network.OneTimeInit
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.DartSide
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import server.AnalyticsEventServer
import server.AuthServer
import server.TimeServer
import tv.flareflow.drama.FlareApplication

/**
 * The engine that the app's start pre-created, with the analytics plugin it registered, Dart's side
 * of the plugin's channels, and the server stand-ins on 127.0.0.1 that the settings point at. The
 * licence answer is held until [answerLicence].
 */
class AnalyticsRig(clockOffsetMs: Long = 0L) {
    val eventServer = AnalyticsEventServer()
    val authServer = AuthServer()
    val timeServer = TimeServer(clockOffsetMs)
    val engine = FlutterEngineCache.getInstance().get(FlareApplication.PRE_CREATE_ENGINE_ID)!!
    val plugin = engine.plugins.get(AnalyticsFlutterPlugin::class.java) as AnalyticsFlutterPlugin
    val events: DartSide.Events

    init {
        resetProcessState()
        HttpDataSender.serverUrl = eventServer.url()
        DLinkAuth.serverUrl = authServer.url()
        SntpClient.server = "127.0.0.1"
        SntpClient.port = timeServer.port()
        authServer.hold()
        events = DartSide.listen(engine.dartExecutor, "dev.deeplink.analytics.flutter.event_channel", null)
    }

    fun call(method: String, args: Map<String, Any?>? = null): DartSide.Reply =
        DartSide.call(engine.dartExecutor, "dev.deeplink.analytics.flutter.method_channel", method, args?.let { HashMap(it) })

    fun setup(vararg extra: Pair<String, Any?>) =
        call("setup", mapOf("accountId" to "acc-1", "devToken" to "token-1", "cryptKey" to "key-1") + extra)

    /** Events sent to Dart so far with this eventName. */
    fun dartEvents(eventName: String): List<Map<*, *>> =
        events.events.map { it as Map<*, *> }.filter { it["eventName"] == eventName }

    fun answerLicence() {
        authServer.release()
        waitFor { DLinkAuth.authorized != null }
    }

    fun close() {
        FlutterEngineManager.getInstance().destroyFlutterEngine(FlareApplication.PRE_CREATE_ENGINE_ID)
        if (DLinkAuth.authorized == null && authServer.requests.get() > 0) answerLicence()
        eventServer.stop()
        authServer.stop()
        timeServer.stop()
    }

    companion object {
        /** Runs the main looper until the condition holds, for at most 5 s. */
        fun waitFor(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 5000
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                assertTrue("condition not met in 5 s", System.currentTimeMillis() < end)
                Thread.sleep(20)
            }
        }

        // Analytics and DLinkAuth live once per process; each test starts from a process that
        // has not set them up.
        private fun resetProcessState() {
            Analytics.clearServices()
            // Each test's application has a new process lifecycle to observe.
            OneTimeInit.started = false
            setStatic(Analytics::class.java, "initialized", false)
            setStatic(Analytics::class.java, "config", null)
            setStatic(Analytics::class.java, "authorized", true)
            ((getStatic(Analytics::class.java, "customParams\$delegate") as Lazy<*>).value as MutableMap<*, *>).clear()
            setStatic(DLinkAuth::class.java, "authorized", null)
            setStatic(DLinkAuth::class.java, "d", false)
            (getStatic(DLinkAuth::class.java, "callbacks") as MutableList<*>).clear()
        }

        private fun setStatic(type: Class<*>, name: String, value: Any?) =
            type.getDeclaredField(name).apply { isAccessible = true }.set(null, value)

        private fun getStatic(type: Class<*>, name: String): Any? =
            type.getDeclaredField(name).apply { isAccessible = true }.get(null)
    }
}
