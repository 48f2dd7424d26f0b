/*
 * Implements IDataService by logging at info level under the DebugLogService tag: handle writes
 * one line with every field of the event, flush writes only its force flag, and release does
 * nothing.
 */
package app.analytics2

import android.content.Context
import android.util.Log
import dev.deeplink.analytics.core.datastore.db.Event
import dev.deeplink.analytics.core.service.IDataService

/** Registered in debug mode: writes every event and flush to logcat. */
class DebugLogService(val context: Context) : IDataService {

    override fun handle(event: Event) {
        // The whole message string is built on each call, even when info logging is filtered out.
        Log.i(
            TAG,
            "handle -> eventId(${event.eventId}) eventName(${event.eventName}) eventTime(${event.eventTime}) " +
                "deviceTime(${event.deviceTime}) eventParams(${event.eventParams}) customParams(${event.customParams}) " +
                "priority(${event.priority})"
        )
    }

    override fun flush(force: Boolean) {
        Log.i(TAG, "flush -> force($force)")
    }

    override fun release() {
        // NOOP
    }

    companion object {
        const val TAG = "DebugLogService"
    }
}
