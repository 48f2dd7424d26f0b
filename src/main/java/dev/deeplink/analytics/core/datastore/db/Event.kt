package dev.deeplink.analytics.core.datastore.db

/** One analytics event, as stored in the events table. */
open class Event {
    var eventId: String = ""
    var eventName: String = ""
    var eventTime: Long = 0L
    var deviceTime: Long = 0L
    var eventParams: Map<String, Any>? = null
    var customParams: Map<String, Any>? = null
    var priority: Int = 0
}
