/*
 * Sends strategy source maps through SourceUtils.map2StrategySource and then strategySource2JSON.
 * It decodes the JSON back into nested maps and lists and compares them with the input. It also
 * checks which malformed maps give null and which throw IllegalArgumentException.
 */
package com.bytedance.ve.vodflutter.vod_player_flutter.utils

import android.app.Application
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SourceUtilsTest {
    /** What Dart's jsonDecode hands back over the channel. */
    private fun decode(value: Any?): Any? = when (value) {
        is JSONObject -> HashMap<String, Any?>().also { map -> value.keys().forEach { map[it] = decode(value.get(it)) } }
        is JSONArray -> (0 until value.length()).map { decode(value.get(it)) }
        else -> value
    }

    /**
     * The path is map to source, then source to JSON string, then JSONObject, then nested maps;
     * the result equals the input only when every field survives both conversions.
     */
    private fun roundTrip(source: HashMap<String, Any?>): HashMap<*, *> =
        decode(JSONObject(SourceUtils.strategySource2JSON(SourceUtils.map2StrategySource(source)))) as HashMap<*, *>

    @Test
    fun eachSourceTypeConvertsToJsonAndBackUnchanged() {
        val vid = hashMapOf<String, Any?>("sourceType" to 0, "vid" to "v1", "playAuthToken" to "tok",
            "encodeType" to 3, "resolution" to 9)
        val url = hashMapOf<String, Any?>("sourceType" to 1, "vid" to "v2", "urls" to listOf("http://a/1", "http://a/2"),
            "urlExpiredTimes" to listOf("100", "200"), "cacheKey" to "ck", "encodeType" to 4, "playAuth" to "pa")
        // A model source with one playInfoList entry whose fields include codec, format, size,
        // bitrate and its own resolution.
        val model = hashMapOf<String, Any?>("sourceType" to 2, "vid" to "v3", "duration" to 12, "resolution" to 22,
            "playInfoList" to listOf(hashMapOf<String, Any?>("urls" to listOf("http://b/1"), "urlExpiredTimes" to listOf("300"),
                "cacheKey" to "k3", "codecType" to "h264", "format" to "mp4", "width" to 1280, "height" to 720,
                "bitrate" to 900, "playAuth" to "pb", "resolution" to 22)))

        assertEquals(vid, roundTrip(vid))
        // The URL source comes back with an extra isHDRSource of false, which is removed before
        // the maps are compared.
        assertEquals(url, roundTrip(url).also { assertEquals(false, it.remove("isHDRSource")) })
        assertEquals(model, roundTrip(model))
        // A second round trip on the first one's output gives the same map, so the decoded form is
        // itself valid input.
        assertEquals(model, roundTrip(roundTrip(model) as HashMap<String, Any?>))
    }

    @Test
    fun badSourcesAreRejected() {
        // An unknown sourceType or a URL source with no urls gives null, while malformed model
        // sources throw instead.
        assertNull(SourceUtils.map2StrategySource(hashMapOf("sourceType" to 7)))
        assertNull(SourceUtils.map2StrategySource(hashMapOf("sourceType" to 1, "urls" to emptyList<String>())))
        assertThrows(IllegalArgumentException::class.java) {
            // Resolution 28, an empty vid and a non-numeric width inside playInfoList each make a
            // model source throw.
            SourceUtils.map2StrategySource(hashMapOf("sourceType" to 2, "vid" to "v", "resolution" to 28))
        }
        assertThrows(IllegalArgumentException::class.java) {
            SourceUtils.map2StrategySource(hashMapOf("sourceType" to 2, "vid" to ""))
        }
        assertThrows(IllegalArgumentException::class.java) {
            SourceUtils.map2StrategySource(hashMapOf("sourceType" to 2, "vid" to "v", "playInfoList" to listOf(hashMapOf("width" to "wide"))))
        }
        assertThrows(IllegalArgumentException::class.java) { SourceUtils.int2EncodeType(1) }
    }
}
