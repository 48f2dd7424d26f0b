/*
 * Plain JUnit tests with no Robolectric runner. They check that the two adapters in
 * VideoEngineListener pass engine callbacks on to a listener, and that DecryptSession keeps its
 * readState when its decryptor is set.
 */
package com.bytedance.ve.vodflutter.vod_player_flutter

import app.bound.Boundary
import com.bytedance.ve.vodflutter.vod_player_flutter.decrypt.DecryptSession
import org.junit.Assert.assertEquals
import org.junit.Test

class VideoEngineListenerTest {
    @Test
    fun adaptersForwardTheEngineCallbacksToTheListener() {
        val calls = mutableListOf<String>()
        val listener = object : VideoEngineListener {
            override fun chooseVariantBandWidth() = 800
            override fun onSubInfoCallback(subId: Int, json: String?) { calls += "info $subId $json" }
            override fun onSubLoadFinished(taskId: Int) { calls += "loaded $taskId" }
            override fun onSubLoadFinished2(taskId: Int, info: String?) { calls += "loaded2 $taskId $info" }
            override fun onSubPathInfo(path: String?, error: com.ss.ttvideoengine.utils.Error?) { calls += "path $path" }
            override fun onSubSwitchCompleted(success: Int, subId: Int) { calls += "switched $success $subId" }
        }
        val hls = VideoEngineListener.TTVideoEnginePlayHLSChooseStreamCallbackAdapter(listener)
        assertEquals(800, hls.chooseVariantBandWidth())
        // chooseVariantBandWidth returns the listener's 800, while chooseRenditionInfoId(3) gives
        // -1, a method the listener object does not override.
        assertEquals(-1, hls.chooseRenditionInfoId(3))
        val sub = VideoEngineListener.SubInfoSimpleCallBackAdapter(listener)
        sub.onSubInfoCallback(1, "{}")
        sub.onSubLoadFinished(2)
        sub.onSubLoadFinished2(3, "x")
        sub.onSubPathInfo("/s.vtt", null)
        sub.onSubSwitchCompleted(1, 4)
        // Each subtitle callback reaches the listener once, in call order, with its arguments
        // unchanged; the log records only the path for onSubPathInfo.
        assertEquals(listOf("info 1 {}", "loaded 2", "loaded2 3 x", "path /s.vtt", "switched 1 4"), calls)
    }

    @Test
    fun decryptSessionKeepsItsReadStateWhenTheDecryptorChanges() {
        val session = DecryptSession(null, Boundary.START.value)
        session.setDecryptor(object : app.bound.Decryptor {
            override fun toString() = "aes"
        })
        // Boundary.START.value shows as readState=1, and the new decryptor appears through its
        // toString.
        assertEquals("DecryptSession{decryptor=aes, readState=1}", session.toString())
        session.readState = Boundary.END.value
        // Setting Boundary.END.value reads back as 2.
        assertEquals(2, session.readState)
    }
}
