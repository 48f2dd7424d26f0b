package dev.deeplink.analytics.core.service

import dev.deeplink.analytics.core.datastore.db.Event

/** Receives every event that Analytics.log creates. */
interface IDataService {
    fun handle(event: Event)
    fun flush(force: Boolean)
    fun release()
}
