/*
 * Checks app start under Robolectric. The application must already have cached a Flutter engine
 * under PRE_CREATE_ENGINE_ID with entrypoint preCreateAndroidOnly. MainActivity must then take
 * that same engine and send exactly one runAndroidMainApp call on the pre-create channel, after
 * which FlutterEngineManager reports ready. tearDown destroys the engine so the next test starts
 * without it.
 */
package tv.flareflow.drama

import app.engine.FlutterEngineManager
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.DartSide
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun tearDown() = FlutterEngineManager.getInstance().destroyFlutterEngine(FlareApplication.PRE_CREATE_ENGINE_ID)

    @Test
    fun applicationPreCreatesTheEngineAndMainActivityRunsTheMainApp() {
        // The engine is read before any activity is built, so it must come from application start.
        val engine = FlutterEngineCache.getInstance().get(FlareApplication.PRE_CREATE_ENGINE_ID)!!
        assertEquals("preCreateAndroidOnly", engine.dartExecutor.entrypoint.dartEntrypointFunctionName)
        val dartCalls = mutableListOf<String>()
        DartSide.setHandler(engine.dartExecutor, "video.flareflow.player.pre_create.method_channel") { call, result ->
            dartCalls += call.method
            result.success(null)
        }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertSame(engine, activity.flutterEngine)
        assertEquals(listOf("runAndroidMainApp"), dartCalls)
        assertTrue(FlutterEngineManager.getInstance().isFlutterEngineReady())
    }
}
