package app.events

import app.cache.KVCache
import app.config.EventListLoader
import app.filelog.LogHelper
import dev.deeplink.sdk.bean.core.EventParams

internal object EventStore {

    private const val TAG = "EventStore"

    internal val eventList = lazy { EventListLoader.loadEventList() }

    /**
     * Fill missing deepLinkId into events
     */
    internal fun fillMissingDeviceId(deviceId: String) {
        // 内存
        synchronized(eventList.value) {
            eventList.value.forEach { e ->
                if (e.deepLinkId.isNullOrEmpty()) {
                    e.deepLinkId = deviceId
                }
            }

            // 持久化（KVCache）: read and written back under the same lock, so no other change is lost
            val updated = KVCache.instance.getEventList()?.toMutableList()
            if (updated != null) {
                for (e in updated) {
                    if (e.deepLinkId.isNullOrEmpty()) {
                        e.deepLinkId = deviceId
                    }
                }
                KVCache.instance.putEventList(updated)
            }
        }
    }

    /**
     * Add a new event and return whether flush is required
     */
    internal fun saveEvent(event: EventParams): Boolean {
        // 内存
        synchronized(eventList.value) {
            eventList.value.add(event)
            // 持久化（KVCache）: read and written back under the same lock, so no other save is lost
            KVCache.instance.let { cache ->
                val updated = cache.getEventList()?.toMutableList() ?: mutableListOf()
                updated.add(event)
                cache.putEventList(updated)
            }
        }

        LogHelper.log(TAG, "saveEvent eventId(${event.eventId}) eventType(${event.eventType})")
        return event.eventType == "AttrSuccessNotifyFailedEvent" ||
                event.eventType == "AttrSuccessEvent" ||
                event.eventType == "AppOpenEvent" ||
                event.eventType == "PurchaseEvent"
    }

    /**
     * Mark events as pending status
     */
    internal fun markPending(ids: List<String>) {
        // Resets status to 0 so the next flushEvents picks these events up again.
        if (ids.isEmpty() || eventList.value.isEmpty()) return
        synchronized(eventList.value) {
            eventList.value.filter { ids.contains(it.eventId) }.forEach { it.status = EventParams.IDLE }
        }
    }
}
