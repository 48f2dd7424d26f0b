package dev.deeplink.analytics.core.service

import android.content.Context
import app.analytics.HttpDataSender
import app.analytics2.DataServiceSaveTask
import app.analytics2.EventIdFilter
import app.analytics2.TaskCallback
import app.logging.AppLogger
import dev.deeplink.analytics.Analytics
import dev.deeplink.analytics.core.datastore.ExpandedEvent
import dev.deeplink.analytics.core.datastore.IDataStore
import dev.deeplink.analytics.core.datastore.db.Event
import dev.deeplink.analytics.core.datastore.db.EventDatabase
import dev.deeplink.analytics.core.sender.IDataSender
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps events in the store until the sender reports them taken, and sends them in packages of at
 * most maxReportNumEachTime: every minReportInterval, when a package is full, on flush, and at once
 * for a priority 1 event.
 */
class DefaultDataService(
    context: Context = Analytics.mContext,
    val sender: IDataSender = HttpDataSender(HttpDataSender.TYPE_HTTP_OKHTTP)
) : IDataService {
    // One thread, so saves, flushes and deletes run in the order they were asked for.
    val scope = CoroutineScope(SupervisorJob() + Executors.newSingleThreadExecutor().asCoroutineDispatcher())
    val dataStore: IDataStore = EventDatabase(context)
    private val events = CopyOnWriteArrayList<ExpandedEvent>()

    init {
        // Events that were stored but not sent in an earlier run are sent again.
        scope.launch { events.addAll(dataStore.loadEvents()) }
        // Reports on its own every minReportInterval.
        scope.launch {
            while (isActive) {
                delay(Analytics.analyticsConfig?.minReportInterval ?: 10000L)
                flush(false)
            }
        }
    }

    fun getMEvents(): MutableList<ExpandedEvent> = events

    override fun handle(event: Event) {
        scope.launch {
            DataServiceSaveTask(event, this@DefaultDataService).run()
            // A full package goes at once; priority 1 was already flushed by the save task.
            val max = Analytics.analyticsConfig?.maxReportNumEachTime ?: 50
            if (event.priority != 1 && events.count { it.status == ExpandedEvent.STATUS_IDLE } >= max) flush(false)
        }
    }

    override fun flush(force: Boolean) {
        scope.launch {
            val config = Analytics.analyticsConfig ?: return@launch
            // Unless forced, one package is out at a time.
            if (!force && events.any { it.status == ExpandedEvent.STATUS_UPLOADING }) return@launch
            val batch = events.filter { it.status == ExpandedEvent.STATUS_IDLE }.take(config.maxReportNumEachTime)
            if (batch.isEmpty()) return@launch
            batch.forEach { it.status = ExpandedEvent.STATUS_UPLOADING }
            val dataPackage = pack(batch, config.cryptKey, System.currentTimeMillis())
            AppLogger.log(TAG, "send -> ${batch.size} events, sign(${dataPackage.eventsSign})")
            val finished = TaskCallback(0, this@DefaultDataService, batch)
            sender.send(dataPackage) { finished(it) }
        }
    }

    /** After a successful send: the sent events leave the store and the memory list. */
    suspend fun processEvents(sent: List<Event>) {
        val ids = sent.map { it.eventId }
        val deleted = dataStore.deleteEvents(ids)
        val filter = EventIdFilter(0, ids)
        events.removeAll { filter(it) as Boolean }
        AppLogger.log(TAG, "processEvents -> sent(${ids.size}) deleted($deleted) left(${events.size})")
    }

    /** After a failed send: the events wait for the next flush. */
    fun setEventsIdle(failed: List<Event>) {
        failed.forEach { (it as? ExpandedEvent)?.status = ExpandedEvent.STATUS_IDLE }
    }

    override fun release() {
        scope.cancel()
        (dataStore as? EventDatabase)?.close()
    }

    private fun pack(batch: List<ExpandedEvent>, cryptKey: String, signTime: Long): DataPackage {
        val array = JSONArray()
        batch.forEach {
            array.put(JSONObject().apply {
                put("eventId", it.eventId)
                put("eventName", it.eventName)
                put("eventTime", it.eventTime)
                put("deviceTime", it.deviceTime)
                put("eventParams", it.eventParams?.let { params -> JSONObject(params) })
                put("customParams", it.customParams?.let { params -> JSONObject(params) })
                put("priority", it.priority)
            })
        }
        val eventsJson = array.toString()
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(cryptKey.ifEmpty { " " }.toByteArray(), "HmacSHA256"))
        val sign = mac.doFinal("$signTime$eventsJson".toByteArray()).joinToString("") { "%02x".format(it) }
        return DataPackage(eventsJson, sign, signTime, SIGN_VERSION)
    }

    companion object {
        const val TAG = "DefaultDataService"
        const val SIGN_VERSION = 1
    }
}
