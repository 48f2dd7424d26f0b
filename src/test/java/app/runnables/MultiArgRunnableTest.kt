/*
 * Checks the default branch of MultiArgRunnable: with code -1, the method name and arguments reach
 * Dart unchanged through AttributionFlutterPlugin's channel. The plugin is attached to a bare
 * DartExecutor under a plain Application, so none of the app's own startup runs.
 */
package app.runnables

import android.app.Application
import dev.deeplink.sdk.flutter.attribution_flutter.AttributionFlutterPlugin
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.DartSide
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MultiArgRunnableTest {

    @Test
    fun defaultBranchCallsDartThroughTheAttributionPlugin() {
        val messenger = DartExecutor()
        val plugin = AttributionFlutterPlugin()
        // The binding has no Flutter engine, only the context and the messenger.
        plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), null, messenger))
        val calls = mutableListOf<MethodCall>()
        // Every call arriving on the plugin's channel is recorded.
        DartSide.setHandler(messenger, "dev.deeplink.sdk.flutter") { call, _ -> calls.add(call) }
        MultiArgRunnable(plugin, "onAttributionChanged", mapOf("campaign" to "spring"), -1).run()
        assertEquals("onAttributionChanged", calls.single().method)
        // The map arrives as the call's arguments, unchanged.
        assertEquals(mapOf("campaign" to "spring"), calls.single().arguments)
    }
}
