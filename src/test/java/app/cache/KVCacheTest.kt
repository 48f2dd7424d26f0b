/*
 * Checks that KVCache writes made after init land in the SPCache shared preferences and read back
 * after restartKVCache drops its in-process state. The test covers strings, ints, booleans,
 * objects, the event list and the install time, plus the defaults returned for missing keys.
 */
package app.cache

import android.content.Context
import dev.deeplink.sdk.bean.UserInfo
import dev.deeplink.sdk.bean.core.EventParams
import dev.deeplink.sdk.config.AttrConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KVCacheTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun mmkvCannotLoadSoValuesGoToSPCacheAndReadBackAfterARestart() {
        AttrConfig.context = context
        restartKVCache()
        // Written before init, this value lives only in memory, so after the restart it reads back
        // as the default.
        KVCache.putString("before_init", "memory only")
        // init answers true the first time and false once it has already run.
        assertTrue(KVCache.init(context))
        assertFalse(KVCache.init(context))
        KVCache.putString("gaid", "g-1")
        KVCache.putInt("count", 3)
        KVCache.putBoolean("flag", true)
        KVCache.putObject("user_info", UserInfo(firstName = "Ann", emails = listOf("a@b.c")))
        // The status is set to UPLOADING so that, after the reload, IDLE shows the status was not
        // kept.
        val event = EventParams(eventId = "e1", eventTime = 5L, eventType = "AppOpenEvent", status = EventParams.UPLOADING,
            deepLinkId = "d1", installSerialNum = "i1", userDataV2 = "{}", customData = null)
        KVCache.putEventList(listOf(event))
        KVCache.setInstallTime(1234L)
        assertTrue(context.getSharedPreferences("SPCache", Context.MODE_PRIVATE).contains("gaid"))

        restartKVCache()
        assertTrue(KVCache.init(context))
        assertEquals("g-1", KVCache.getString("gaid", ""))
        assertEquals(3, KVCache.getInt("count", 0))
        assertEquals(true, KVCache.getBoolean("flag", false))
        assertTrue((KVCache.getObject("user_info", UserInfo::class.java) as UserInfo).isSame(UserInfo(firstName = "Ann", emails = listOf("a@b.c"))))
        val events = KVCache.getEventList()!!
        assertEquals(listOf("e1"), events.map { it.eventId })
        // the status is not stored: a reloaded event waits to be sent again
        assertEquals(EventParams.IDLE, events[0].status)
        assertEquals(1234L, KVCache.getInstallTime())
        // The pre-init value is gone: the restart cleared the memory layer and it was never
        // stored.
        assertEquals("", KVCache.getString("before_init", ""))
        assertEquals("none", KVCache.getString("missing", "none"))
        assertNull(KVCache.getObject("missing", UserInfo::class.java))
    }
}
