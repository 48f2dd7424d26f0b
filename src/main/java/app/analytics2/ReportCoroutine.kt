package app.analytics2

import app.events.EventStore
import app.filelog.LogHelper
import app.install.adapter.MultiCallbackAdapter
import dev.deeplink.sdk.bean.core.EventParams
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import sdk.http.HttpRequest

/**
 * A coroutine body picked by kind. 3: load the stored events into memory, then run the action
 * (a flush). 4: upload the first-open log for the account id. 5: send a batch of events in one
 * signed "EventReport" request; success removes them from the store, failure marks them pending.
 */
class ReportCoroutine(
    private val target: Any?,
    private val continuation: Continuation<Any?>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            3 -> {
                val size = synchronized(EventStore.eventList.value) { EventStore.eventList.value.size }
                LogHelper.log("EventStore", "loadEventList -> size($size)")
                (target as () -> Unit).invoke()
            }
            4 -> LogHelper.uploader.upload(target as String)
            5 -> {
                val batch = target as List<EventParams>
                val ids = batch.map { it.eventId }
                HttpRequest("EventReport", System.currentTimeMillis(), batch, MultiCallbackAdapter(ids, 0)).send()
            }
        }
    }
}
