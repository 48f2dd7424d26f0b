package app.event

import app.timesync.TimeSyncManager
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

/** Parts of the event ids that Analytics.log builds, and the clock offset it stamps events with. */
object EventIdGenerator {
    // One prefix per process, so ids from different runs do not meet.
    val idPrefix: String = UUID.randomUUID().toString().substring(0, 8)
    val counter = AtomicLong(0)
    @Volatile
    var timeSync: TimeSyncManager? = null
}
