/*
 * Forwards the library's data-service work to Dart: each handled event and each flush becomes an
 * event-channel message tagged with the service name, and release does nothing.
 */
package app.analytics.flutter

import dev.deeplink.analytics.core.datastore.db.Event
import dev.deeplink.analytics.core.service.IDataService

class FlutterDataService(
    val plugin: AnalyticsFlutterPlugin,
    val serviceName: String
) : IDataService {

    override fun handle(event: Event) {
        plugin.eventChannel.sendEvent(
            hashMapOf(
                "serviceName" to serviceName,
                "eventName" to "dataservice_handle",
                "event" to hashMapOf(
                    "eventId" to event.eventId,
                    "eventName" to event.eventName,
                    "eventTime" to event.eventTime,
                    "deviceTime" to event.deviceTime,
                    "eventParams" to event.eventParams,
                    "customParams" to event.customParams,
                    "priority" to event.priority
                )
            )
        )
    }

    /**
     * The force flag is not sent, so Dart cannot tell forced and normal flushes apart.
     */
    override fun flush(force: Boolean) {
        plugin.eventChannel.sendEvent(
            hashMapOf(
                "serviceName" to serviceName,
                "eventName" to "dataservice_flush"
            )
        )
    }

    /**
     * Nothing is held here to free; the plugin owns the channels.
     */
    override fun release() {
        // NOOP
    }
}
