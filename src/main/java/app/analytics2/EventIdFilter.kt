/*
 * Kinds 0 and 1 test whether an ExpandedEvent's or EventParams' eventId is in ids. Any other kind
 * marks all ids pending in EventStore and returns Unit.
 */
package app.analytics2

import app.events.EventStore
import dev.deeplink.analytics.core.datastore.ExpandedEvent
import dev.deeplink.sdk.bean.core.EventParams

class EventIdFilter(private val kind: Int, private val ids: List<String>) : (Any?) -> Any {
    override fun invoke(event: Any?): Any = when (kind) {
        0 -> ids.contains((event as ExpandedEvent).eventId)
        1 -> ids.contains((event as EventParams).eventId)
        else -> {
            EventStore.markPending(ids)
            Unit
        }
    }
}
