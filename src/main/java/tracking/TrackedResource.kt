package tracking

import java.io.Closeable

/** A resource closed when idle: closing it clears the tracker's states and asks for a sync. */
class TrackedResource(var closeable: Closeable? = null, size: Int = 0) {
    val lock = Any()
    var active = true
    val tracker = Tracker(size)

    class Tracker(size: Int) {
        val states = BooleanArray(size)
        var needsSync = false
    }
}
