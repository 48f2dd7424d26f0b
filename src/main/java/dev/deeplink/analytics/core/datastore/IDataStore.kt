package dev.deeplink.analytics.core.datastore

import dev.deeplink.analytics.core.datastore.db.Event

/** Where DefaultDataService keeps events until they are sent. */
interface IDataStore {
    fun saveEvent(event: Event): Boolean
    fun loadEvents(): List<ExpandedEvent>
    fun deleteEvents(eventIds: List<String>): Int
}
