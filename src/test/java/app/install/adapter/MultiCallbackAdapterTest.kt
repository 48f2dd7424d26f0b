/*
 * Checks that MultiCallbackAdapter writes a response body into the part file of an
 * s5.PartDownloader and marks the part completed. A write failure partway must leave the part
 * neither successful nor completed.
 */
package app.install.adapter

import com.bytedance.sdk.component.Yhp.Kjv.AXE
import com.bytedance.sdk.component.Yhp.Kjv.Yhp_2
import com.bytedance.sdk.component.Yhp.Kjv.hMq
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

class MultiCallbackAdapterTest {
    @get:Rule
    val folder = TemporaryFolder()

    /** A part file whose chunk writes fail at the given write numbers. */
    private fun partDownloader(name: String, vararg failingWrites: Int) = s5.PartDownloader().apply {
        partFile = File(folder.root, name)
        // The counter spans every write on this file. A write whose number is listed throws before
        // anything is written.
        output = object : RandomAccessFile(partFile, "rw") {
            var writes = 0
            override fun write(b: ByteArray, off: Int, len: Int) {
                if (++writes in failingWrites) throw IOException("write failed")
                super.write(b, off, len)
            }
        }
    }

    @Test
    fun aBodyIsWrittenInChunksAndCompletesThePartUnlessAChunkFails() {
        // Each byte holds its index truncated to a byte, so the file contents can be compared byte
        // for byte.
        val body = ByteArray(20000) { it.toByte() }
        val whole = partDownloader("whole.part")
        MultiCallbackAdapter(whole, 0).Kjv(Yhp_2(), hMq(true, AXE(body)))
        assertTrue(whole.completed)
        assertEquals(body.toList(), whole.partFile.readBytes().toList())

        // Only the second write fails. The failure depends on the 20000-byte body being written in
        // more than one chunk.
        val broken = partDownloader("broken.part", 2)
        MultiCallbackAdapter(broken, 0).Kjv(Yhp_2(), hMq(true, AXE(body)))
        // After the failed chunk, neither flag may be set.
        assertFalse(broken.success)
        assertFalse(broken.completed)
    }
}
