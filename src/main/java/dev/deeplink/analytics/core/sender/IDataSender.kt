package dev.deeplink.analytics.core.sender

import dev.deeplink.analytics.core.service.DataPackage

/** Sends one package; finished gets whether the server took it. */
interface IDataSender {
    fun send(dataPackage: DataPackage, finished: (Boolean) -> Unit)
}
