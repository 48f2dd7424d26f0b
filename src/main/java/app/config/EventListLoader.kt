package app.config

import app.cache.KVCache
import dev.deeplink.sdk.bean.core.EventParams

/** Loads the stored events into the in-memory list, all waiting to be sent. */
object EventListLoader {
    fun loadEventList(): MutableList<EventParams> =
        KVCache.getEventList().orEmpty().onEach { it.status = EventParams.IDLE }.toMutableList()
}
