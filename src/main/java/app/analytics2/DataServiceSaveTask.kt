/*
 * Runs one deferred step picked by kind, casting receiver and argument to the types that step
 * needs. The secondary constructor fixes kind 1, with the service as receiver and the event as
 * argument. If kind and arguments do not match, the casts throw ClassCastException.
 */
package app.analytics2

import android.content.Context
import campaign.CampaignSource
import app.logging.AppLogger as AnalyticsLogger
import dev.deeplink.analytics.core.datastore.ExpandedEvent
import dev.deeplink.analytics.core.datastore.IDataStore
import dev.deeplink.analytics.core.datastore.db.Event
import dev.deeplink.analytics.core.service.DefaultDataService

class DataServiceSaveTask(
    private val kind: Int,
    private val receiver: Any?,
    private val argument: Any?
) {
    constructor(event: Event, service: DefaultDataService) : this(1, service, event)

    // 0: 處理事件清單, 1: 儲存單一事件, 其他: 以 Context 準備 CampaignSource
    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        when (kind) {
            0 -> {
                val service = receiver as DefaultDataService
                service.processEvents(argument as List<Event>)
            }
            1 -> {
                val service = receiver as DefaultDataService
                val event = argument as Event
                if (event is ExpandedEvent) {
                    // ExpandedEvent instances are added to mEvents before saving, so they stay
                    // there even when saveEvent reports failure.
                    service.getMEvents().add(event)
                }
                val store: IDataStore = service.dataStore
                val saved = store.saveEvent(event)
                AnalyticsLogger.log(
                    "DefaultDataService",
                    "saveEvent -> eventId(${event.eventId}) eventName(${event.eventName}) priority(${event.priority}) success($saved)"
                )
                // Only priority 1 triggers flush(true), and only after the save result has been
                // logged.
                if (event.priority == 1) {
                    service.flush(true)
                }
            }
            else -> {
                val source = receiver as CampaignSource
                source.prepare(argument as Context)
            }
        }
    }
}
