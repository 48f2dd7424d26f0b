/*
 * Hands each data package from the analytics library to Dart as a "dataservice_send" event tagged
 * with the service name. The finished callback is parked in the plugin under the package's
 * eventsSign and runs only when Dart reports the result.
 */
package app.analytics.flutter

import dev.deeplink.analytics.core.sender.IDataSender
import dev.deeplink.analytics.core.service.DataPackage

class FlutterDataSender(
    val plugin: AnalyticsFlutterPlugin,
    val serviceName: String
) : IDataSender {

    override fun send(dataPackage: DataPackage, finished: (Boolean) -> Unit) {
        plugin.pendingFinishCallbacks[dataPackage.eventsSign] = finished
        plugin.eventChannel.sendEvent(
            hashMapOf(
                "serviceName" to serviceName,
                "eventName" to "dataservice_send",
                "dataPackage" to hashMapOf(
                    "eventsJson" to dataPackage.eventsJson,
                    "eventsSign" to dataPackage.eventsSign,
                    "signTime" to dataPackage.signTime,
                    "signVersion" to dataPackage.signVersion
                )
            )
        )
    }

}
