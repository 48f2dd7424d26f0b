/*
 * Tests MultiActionRunnable, which is built from an integer code, a target and an argument, and
 * acts on the target by code. Code 13 answers a ReplyHolder. Code 21 finishes a TaskHandle with a
 * TaskResult. Code 22 publishes a finished handle to a TaskTracker.
 */
package app.runnables

import channel.ReplyHolder
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import tasks.TaskEntry
import tasks.TaskHandle
import tasks.TaskResult
import tasks.TaskTracker
import values.ValueBox

class MultiActionRunnableTest {

    @Test
    fun replyHolderAnswersTheCallWithTheArgument() {
        var answer: Any? = null
        // Only success is recorded, and the other callbacks do nothing.
        val result = object : MethodChannel.Result {
            override fun success(value: Any?) {
                answer = value
            }
            override fun error(code: String?, message: String?, details: Any?) {}
            override fun notImplemented() {}
        }
        MultiActionRunnable(13, ReplyHolder(result), "done").run()
        assertEquals("done", answer)
    }

    @Test
    fun finishingATaskReportsBeforeTheResultIsStored() {
        val seen = mutableListOf<Any?>()
        lateinit var handle: TaskHandle
        // lateinit lets the callback read handle.result at the moment it runs.
        handle = TaskHandle { seen.add(handle.result) }
        // Both callbacks record handle.result when they run. The expected [null, result] therefore
        // shows one ran before the result was stored and one after.
        val result = TaskResult({ seen.add(handle.result) }, null, "key")
        MultiActionRunnable(21, handle, result).run()
        assertEquals(listOf(null, result), seen)
    }

    @Test
    fun publishingAFinishedTaskDropsItsKeyUnlessItsEntryPersists() {
        val published = mutableListOf<TaskHandle>()
        val tracker = TaskTracker { published.add(it) }
        // The entry flag is false for "a" and true for "b".
        val first = TaskHandle {}.apply { result = TaskResult({}, ValueBox(TaskEntry(false)), "a") }
        val second = TaskHandle {}.apply { result = TaskResult({}, ValueBox(TaskEntry(true)), "b") }
        tracker.running.addAll(listOf(first, second))
        tracker.byKey["a"] = first
        tracker.byKey["b"] = second

        // Finishing "a" removes its key, moves it from running to finished, and publishes it once.
        MultiActionRunnable(22, tracker, first).run()
        assertNull(tracker.byKey["a"])
        assertFalse(first in tracker.running)
        assertTrue(first in tracker.finished)
        assertEquals(listOf(first), published)

        published.clear()
        MultiActionRunnable(22, tracker, second).run()
        // Because the flag of "b" is true, its key stays mapped to the same handle.
        assertSame(second, tracker.byKey["b"])
        // The new one first, then each one finished before it again.
        assertEquals(listOf(second, first), published)
    }
}
