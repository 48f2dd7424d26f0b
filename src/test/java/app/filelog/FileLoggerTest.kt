/*
 * Tests FileLogger through LogHelper. Lines are queued and a background consumer writes them to a
 * file in the given directory. The tests poll the logger's queue, running flag, lastFlushTime and
 * currentLogFile instead of joining its thread, so each step waits for the consumer to catch up.
 */
package app.filelog

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FileLoggerTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Polls every 20 ms for up to 5 s and returns silently on timeout, leaving the assertions that
     * follow to catch a failure.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!check() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test
    fun linesAreWrittenAsTimeTagMessageAndReleaseFlushesAndStops() {
        val dir = File(folder.root, "log")
        val logger = FileLogger(LoggerConfig(dir.absolutePath))
        LogHelper.fileLogger = logger
        LogHelper.log("AttrSdk", "hello")
        LogHelper.log("EventUtil", "second")
        // Waits until both lines have left the queue before release.
        waitFor { logger.queue.isEmpty() }
        LogHelper.release()
        waitFor { !logger.running.get() }

        val lines = dir.listFiles()!!.single().readLines()
        assertEquals(2, lines.size)
        // Each line must be a bracketed date and time with milliseconds, a colon, then the tag in
        // brackets and the message.
        assertTrue(lines[0], Regex("""\[\d{4}-\d\d-\d\d \d\d:\d\d:\d\d\.\d{3}]: \[AttrSdk] hello""").matches(lines[0]))
        assertTrue(lines[1].endsWith("[EventUtil] second"))
        assertFalse(logger.running.get())
    }

    @Test
    fun anInterruptStopsTheConsumer() {
        val logger = FileLogger(LoggerConfig(File(folder.root, "log").absolutePath))
        // A nonzero flush time shows the consumer has started before it is interrupted.
        waitFor { logger.lastFlushTime != 0L }
        // shutdownNow interrupts the consumer thread, and the running flag must be cleared once
        // the executor terminates.
        logger.executor.shutdownNow()
        assertTrue(logger.executor.awaitTermination(2, TimeUnit.SECONDS))
        assertFalse(logger.running.get())
    }

    @Test
    fun aFileOver5MbRollsOverToANewFile() {
        val dir = File(folder.root, "log")
        val logger = FileLogger(LoggerConfig(dir.absolutePath))
        LogHelper.fileLogger = logger
        val first = logger.currentLogFile!!
        // 5242881 bytes is 5 MiB (5242880) plus one, just past the rollover size.
        RandomAccessFile(first, "rw").use { it.setLength(5242881L) }
        Thread.sleep(1100) // file names have one-second resolution
        LogHelper.log("AttrSdk", "rolls over")
        waitFor { logger.currentLogFile != first }
        LogHelper.log("AttrSdk", "in the new file")
        waitFor { logger.queue.isEmpty() }
        LogHelper.release()
        waitFor { !logger.running.get() }

        // The oversized file is kept, and the rolled-over file is added beside it.
        assertEquals(2, dir.listFiles()!!.size)
        assertTrue(logger.currentLogFile!!.readText().contains("[AttrSdk] in the new file"))
    }
}
