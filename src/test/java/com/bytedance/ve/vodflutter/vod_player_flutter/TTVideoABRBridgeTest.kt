/*
 * Drives TTVideoABRBridge through its ABR method channel and the player channel of the engine that
 * FlareApplication pre-created at start. The calls follow a config through creation, per-player
 * engine setup, a resolution-selected event and removal. The bridge must be initialised before
 * configs can be created, and initEngine succeeds only after the player channel has created a
 * player with that playerHashCode. After each test the bridge is disposed and the pre-created
 * engine destroyed, so no state carries over.
 */
package com.bytedance.ve.vodflutter.vod_player_flutter

import android.os.Looper
import app.engine.FlutterEngineManager
import com.ss.ttvideoengine.Resolution
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.DartSide
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.flareflow.drama.FlareApplication

/** On the engine that the app's start pre-created, with the video plugin it registered. */
@RunWith(RobolectricTestRunner::class)
class TTVideoABRBridgeTest {
    private val engine = FlutterEngineCache.getInstance().get(FlareApplication.PRE_CREATE_ENGINE_ID)!!
    private val messenger = engine.dartExecutor.binaryMessenger
    private val channel = "com.vevideoengine.abr.methodchannel"
    private val playerChannel = "com.vevideoengine.player.methodchannel"

    /**
     * Calls on the ABR channel only; player channel calls go through DartSide.call directly.
     */
    private fun call(method: String, arguments: Any?) = DartSide.call(messenger, channel, method, arguments)

    @After
    fun tearDown() {
        call("dispose", null)
        FlutterEngineManager.getInstance().destroyFlutterEngine(FlareApplication.PRE_CREATE_ENGINE_ID)
    }

    @Test
    fun selectsTheStartupResolutionOfTheConfigForThePlayersEngine() {
        assertEquals(true, call("init", null).replied)
        val config = hashMapOf<String, Any?>("defaultResolution" to 2, "wifiMaxResolution" to 40, "screenWidth" to 1080)
        assertNull(call("createConfig", hashMapOf("config" to config, "configHash" to 77)).errorCode)
        // preloadSelect with this config answers 2, the same value as its defaultResolution.
        assertEquals(2, call("preloadSelect", hashMapOf("config" to config)).result)

        val initArgs = hashMapOf<String, Any?>("playerHashCode" to 5, "configHash" to 77)
        // Before the player channel creates player 5, initEngine finds no engine and answers
        // ENGINE_NOT_FOUND.
        assertEquals("ENGINE_NOT_FOUND", call("initEngine", initArgs).errorCode)
        assertNull(DartSide.call(messenger, playerChannel, "create", hashMapOf("playerHashCode" to 5)).errorCode)
        // Listening starts before setVideoModel, and events collects every event sent after this
        // point.
        val events = DartSide.listen(messenger, "com.vevideoengine.abr.eventchannel", null)
        val reply = call("initEngine", initArgs)
        assertEquals(true, reply.replied)
        assertNull(reply.errorCode)
        // defaultResolution 2 from the config reaches player 5's engine as Resolution.SuperHigh.
        assertEquals(Resolution.SuperHigh, TTVideoEngineBridge.EngineParams.findEngineByHashCode(5).abrStartupConfig.defaultResolution)

        val source = hashMapOf("vid" to "v9", "duration" to 30,
            "playInfoList" to listOf(hashMapOf("urls" to listOf("http://127.0.0.1/a"), "resolution" to 2),
                hashMapOf("urls" to listOf("http://127.0.0.1/b"), "resolution" to 3)))
        assertNull(DartSide.call(messenger, playerChannel, "setVideoModel",
            hashMapOf("playerHashCode" to 5, "source" to source)).errorCode)
        // The event is checked only after the main looper has run its pending work.
        shadowOf(Looper.getMainLooper()).idle()
        // The single event carries configHash as the String 77 although it was sent as an Int. Its
        // videoModel's duration comes back as Long 30, and supportedResolutions lists each
        // playInfoList resolution in order, 2 and 3.
        assertEquals(listOf(hashMapOf("event" to "onResolutionSelected", "configHash" to "77", "playerHashCode" to 5,
            "resolution" to 2, "videoModel" to hashMapOf("vid" to "v9", "duration" to 30L,
                "supportedResolutions" to listOf(2, 3)))), events.events)

        // removeConfigByHash takes the hash as a bare Int, while getConfigByHash looks it up by
        // the String key.
        assertNull(call("removeConfigByHash", 77).errorCode)
        assertNull(TTVideoABRBridge.getConfigByHash("77"))
        assertNull(DartSide.call(messenger, playerChannel, "release", hashMapOf("playerHashCode" to 5)).errorCode)
        // After release, player 5 is gone, so initEngine and a second release both answer
        // ENGINE_NOT_FOUND.
        assertEquals("ENGINE_NOT_FOUND", call("initEngine", initArgs).errorCode)
        assertEquals("ENGINE_NOT_FOUND", DartSide.call(messenger, playerChannel, "release", hashMapOf("playerHashCode" to 5)).errorCode)
    }

    @Test
    fun playersOnOneConfigEachGetTheirOwnResolutionEvents() {
        // Two players share config 8, and each gets its own event, in the order their video models
        // were set, first 5 then 6.
        call("init", null)
        call("createConfig", hashMapOf("config" to hashMapOf<String, Any?>("defaultResolution" to 2), "configHash" to 8))
        val events = DartSide.listen(messenger, "com.vevideoengine.abr.eventchannel", null)
        val source = hashMapOf("vid" to "v1", "duration" to 30,
            "playInfoList" to listOf(hashMapOf("urls" to listOf("http://127.0.0.1/a"), "resolution" to 2)))
        val players = listOf(5, 6)
        for (player in players) {
            DartSide.call(messenger, playerChannel, "create", hashMapOf("playerHashCode" to player))
            call("initEngine", hashMapOf("playerHashCode" to player, "configHash" to 8))
        }
        for (player in players) {
            DartSide.call(messenger, playerChannel, "setVideoModel", hashMapOf("playerHashCode" to player, "source" to source))
        }
        shadowOf(Looper.getMainLooper()).idle()
        for (player in players) DartSide.call(messenger, playerChannel, "release", hashMapOf("playerHashCode" to player))
        assertEquals(players, events.events.map { (it as Map<*, *>)["playerHashCode"] })
    }

    @Test
    fun answersEachMethodsErrors() {
        val config = hashMapOf<String, Any?>("defaultResolution" to 1)
        // Before init, createConfig answers NOT_INITIALIZED.
        assertEquals("NOT_INITIALIZED", call("createConfig", hashMapOf("config" to config, "configHash" to 1)).errorCode)
        call("init", null)
        // After init, a missing config or configHash answers INVALID_ARGUMENT, and a non-numeric
        // screenWidth answers CREATE_CONFIG_ERROR.
        assertEquals("INVALID_ARGUMENT", call("createConfig", hashMapOf("configHash" to 1)).errorCode)
        assertEquals("INVALID_ARGUMENT", call("createConfig", hashMapOf("config" to config)).errorCode)
        assertEquals("CREATE_CONFIG_ERROR",
            call("createConfig", hashMapOf("config" to hashMapOf("screenWidth" to "wide"), "configHash" to 1)).errorCode)
        assertEquals("INVALID_ARGUMENT", call("initEngine", hashMapOf("configHash" to 1)).errorCode)
        assertEquals("PRELOAD_SELECT_ERROR", call("preloadSelect", hashMapOf<String, Any?>()).errorCode)
        // A String hash is refused with REMOVE_CONFIG_ERROR, while the first test removes by Int.
        assertEquals("REMOVE_CONFIG_ERROR", call("removeConfigByHash", "1").errorCode)
        assertEquals(true, call("seek", null).notImplemented)
        // dispose returns the bridge to its uninitialised state, so preloadSelect answers
        // NOT_INITIALIZED again.
        call("dispose", null)
        assertEquals("NOT_INITIALIZED", call("preloadSelect", hashMapOf("config" to config)).errorCode)
    }
}
