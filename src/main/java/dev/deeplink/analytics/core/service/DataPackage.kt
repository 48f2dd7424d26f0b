package dev.deeplink.analytics.core.service

/** One batch of events as sent: the JSON array and its signature over signTime and the JSON. */
class DataPackage(
    val eventsJson: String,
    val eventsSign: String,
    val signTime: Long,
    val signVersion: Int
)
