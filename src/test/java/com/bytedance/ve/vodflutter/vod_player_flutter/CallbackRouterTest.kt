/*
 * Checks that the strategy channel of a VodPlayerFlutterPlugin on a new FlutterEngine turns Dart
 * source maps into the engine's strategy sources, and that a rejected call keeps the sources
 * already set.
 */
package com.bytedance.ve.vodflutter.vod_player_flutter

import android.app.Application
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.source.DirectUrlSource
import com.ss.ttvideoengine.source.VidPlayAuthTokenSource
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.DartSide
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CallbackRouterTest {
    private val messenger = FlutterEngine(RuntimeEnvironment.getApplication())
        .apply { plugins.add(VodPlayerFlutterPlugin()) }.dartExecutor.binaryMessenger

    @Test
    fun strategyChannelHandsTheSourcesToTheEngineStrategy() {
        // sourceType 0 is expected to become a VidPlayAuthTokenSource and 1 a DirectUrlSource,
        // which the casts in the check below depend on.
        val sources = listOf(
            hashMapOf("sourceType" to 0, "vid" to "v1", "playAuthToken" to "t", "encodeType" to 0, "resolution" to 1),
            hashMapOf("sourceType" to 1, "vid" to "v2", "urls" to listOf("http://127.0.0.1/v2"), "encodeType" to 3))
        val reply = DartSide.call(messenger, VodPlayerFlutterPlugin.STRATEGY_CHANNEL, "setStrategySources", hashMapOf("sources" to sources))
        assertEquals(true, reply.replied)
        assertEquals(null, reply.errorCode)
        assertEquals(listOf("v1", "v2"), TTVideoEngine.getStrategySources().map {
            (it as? VidPlayAuthTokenSource)?.vid() ?: (it as DirectUrlSource).vid()
        })

        // An unknown sourceType 9 answers INVALID_ARGUMENT, and the two sources set before stay in
        // place, so a bad list does not clear them.
        val bad = DartSide.call(messenger, VodPlayerFlutterPlugin.STRATEGY_CHANNEL, "setStrategySources",
            hashMapOf("sources" to listOf(hashMapOf("sourceType" to 9))))
        assertEquals("INVALID_ARGUMENT", bad.errorCode)
        assertEquals(2, TTVideoEngine.getStrategySources().size)
    }
}
