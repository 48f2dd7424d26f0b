package app.network

import app.timesync.ForegroundListener
import java.util.concurrent.CopyOnWriteArraySet

/** Whether the process-wide observer is added, and who hears that the app came to the foreground. */
object OneTimeInit {
    @Volatile
    var started = false
    val listeners: MutableCollection<ForegroundListener> = CopyOnWriteArraySet()
}
