package dev.deeplink.analytics.core.datastore

import dev.deeplink.analytics.core.datastore.db.Event

/** An event kept in memory by DefaultDataService, with its upload status. */
class ExpandedEvent : Event() {
    @Volatile
    var status: Int = STATUS_IDLE

    companion object {
        const val STATUS_IDLE = 0
        const val STATUS_UPLOADING = 1
    }
}
