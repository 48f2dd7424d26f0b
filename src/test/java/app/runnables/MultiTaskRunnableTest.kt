/*
 * Tests three codes of MultiTaskRunnable, each with its own target. Code 15 drains a TaskQueue
 * until a task becomes active. Code 28 shows the toast held by a ToastHolder. Code 25 sends the
 * active network kinds from a ConnectivityBroadcastReceiver to its event sink. The plain
 * Application keeps the app's startup out of these runs.
 */
package app.runnables

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Toast
import connectivity.ConnectivityHelper
import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver
import io.flutter.plugin.common.EventChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import taskentry.QueuedTask
import taskqueue.TaskQueue
import toast.ToastHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MultiTaskRunnableTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun drainRunsQueuedTasksInOrderUntilOneBecomesActive() {
        val queue = TaskQueue()
        val ran = mutableListOf<Int>()
        queue.pendingTasks.add(QueuedTask { ran.add(1) })
        // The second task sets activeTask, which stops the drain after it.
        queue.pendingTasks.add(QueuedTask { ran.add(2); queue.activeTask = "busy" })
        val last = QueuedTask { ran.add(3) }
        queue.pendingTasks.add(last)
        MultiTaskRunnable(queue, 15).run()
        assertEquals(listOf(1, 2), ran)
        // The tasks that ran are removed, and the third task stays queued.
        assertEquals(listOf(last), queue.pendingTasks)
    }

    @Test
    fun showsTheHeldToastAndSkipsAnEmptyHolder() {
        // A holder with no toast shows nothing.
        MultiTaskRunnable(ToastHolder(), 28).run()
        assertNull(ShadowToast.getLatestToast())
        val holder = ToastHolder().apply { toast = Toast.makeText(context, "saved", Toast.LENGTH_SHORT) }
        MultiTaskRunnable(holder, 28).run()
        assertSame(holder.toast, ShadowToast.getLatestToast())
    }

    @Test
    fun sendsTheActiveNetworkKindsToTheSink() {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        // The active network is given Wi-Fi capabilities, so the first run reports ["wifi"].
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        val sent = mutableListOf<Any?>()
        val receiver = ConnectivityBroadcastReceiver().apply {
            b = ConnectivityHelper(manager)
            c = object : EventChannel.EventSink {
                override fun success(event: Any?) {
                    sent.add(event)
                }
                override fun error(code: String?, message: String?, details: Any?) {}
                override fun endOfStream() {}
            }
        }
        MultiTaskRunnable(receiver, 25).run()
        // With no active network info, the second run reports ["none"].
        shadowOf(manager).setActiveNetworkInfo(null)
        MultiTaskRunnable(receiver, 25).run()
        // Each run sends one list of network kinds to the sink.
        assertEquals(listOf(listOf("wifi"), listOf("none")), sent)
    }
}
