/*
 * Records events: builds an EventParams from the caller's type and params (id, time, stored device
 * and install ids, encrypted user info, order data), hands it to EventStore.saveEvent, then calls
 * flushEvents, forcing it when saveEvent returns true. flushEvents runs at most once per 10
 * seconds unless forced. It claims up to 50 idle events that have a deepLinkId by marking them
 * UPLOADING under the EventStore list lock, then schedules their upload through TaskScheduler.
 * When the cached af_event_enable flag is true, six event types are also sent to AppsFlyer under
 * mapped names. The id prefix and sequence counter are shared by every generated id in the
 * process.
 */
package app.events

import android.os.SystemClock
import app.analytics2.EventIdFilter
import app.analytics2.ReportCoroutine
import app.cache.KVCache
import app.crypto.encryptUserInfoString
import app.crypto.hashAccountId
import app.filelog.LogHelper
import app.flow.TaskScheduler
import app.flow.asJson
import app.security.getKey
import storage.AttrStorage
import com.appsflyer.AppsFlyerLib
import dev.deeplink.sdk.bean.OrderInfo
import dev.deeplink.sdk.bean.UserInfo
import dev.deeplink.sdk.bean.core.EventParams
import dev.deeplink.sdk.config.AttrConfig
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

/**
 * 事件工具类
 */
object EventTracker {

    private const val TAG = "EventUtil"

    /**
     * Created once, lazily, and then reused, so every generated id in this process starts with the
     * same UUID.
     */
    private var eventIdPrefix: String? = null
    /**
     * Guards only the creation of eventIdPrefix.
     */
    private val lock = Any()
    /**
     * getAndIncrement gives each generated id a distinct suffix across threads without needing the
     * lock, even when two calls read the same nanoTime.
     */
    private val sequence = AtomicInteger(0) // 进程内从 0 自增

    /**
     * Returns the caller's "event_id" when it is a non-empty String; a non-String value fails the
     * as? cast and is ignored. Otherwise it builds prefix_nanoTime_sequence, e.g.
     * "<uuid>_812345678_0" for the first generated id and "<uuid>_812399001_1" for the next.
     */
    internal fun createEventId(params: Map<String, Any?>?): String {
        // 如果 params 提供了 event_id，直接用（注意：这时候不会递增计数）
        val providedEventId = params?.get("event_id") as? String
        if (!providedEventId.isNullOrEmpty()) {
            return providedEventId
        }

        // 否则生成一个：< UUID前缀 > + "_" + < nanoTime > + "_" + < simple自增ID >
        val prefix = synchronized(lock) {
            // The check and the assignment are both inside the lock, so two threads cannot each
            // create a different prefix.
            if (eventIdPrefix.isNullOrEmpty()) {
                eventIdPrefix = UUID.randomUUID()
                    .toString()
            }
            eventIdPrefix!!
        }
        // nanoTime has an arbitrary origin, so it serves only to make ids unique, not as a
        // wall-clock time.
        val ts = System.nanoTime()
        val simpleId = sequence.getAndIncrement()
        return "${prefix}_${ts}_${simpleId}"
    }

    /**
     * elapsedRealtime of the last flush that found a non-empty batch. It starts at 0, so the first
     * unforced flush is throttled only if the device has been up for less than 10 seconds.
     */
    private var lastFlushTime = 0L

    /**
     * Every exception, including one from saving or flushing, is caught and logged, so callers
     * never see a failure.
     */
    internal fun logEvent(
        eventType: String, params: Map<String, Any?>?
    ) {
        try {
            // Falls back to an empty UserInfo when the memory cache has no UserInfo under
            // "user_info", and to "" when asJson returns null.
            val userInfoJson =
                (AttrStorage.memoryCache.value["user_info"] as? UserInfo ?: UserInfo()).asJson() ?: ""
            val accountFingerprint = hashAccountId(AttrConfig.accountId)
            // If encryption throws, "{}" is stored instead, so the event is still saved.
            val userInfoEnc = try {
                encryptUserInfoString(userInfoJson, getKey(), accountFingerprint)
            } catch (e: Exception) {
                LogHelper.log(TAG, "encrypted UserInfoJson failed -> ${e.message}")
                "{}"
            }

            // event_time is used only if it is a Long other than -1; an Int, a missing value or -1
            // falls back to the current time in milliseconds. deepLinkId may be "" before
            // device_id is stored; flushEvents skips such events until
            // EventStore.fillMissingDeviceId fills them in.
            val event = EventParams(
                eventId = createEventId(params),
                eventTime = ((params?.get("event_time") as? Long) ?: -1L).takeIf { it != -1L }
                    ?: System.currentTimeMillis(),
                eventType = eventType,
                deepLinkId = AttrStorage.getString("device_id", ""),
                installSerialNum = AttrStorage.getString("install_id", ""),
                userDataV2 = userInfoEnc,
                customData = params?.get("order_info") as? OrderInfo,
            )

            // saveEvent appends to both the memory list and the persisted list. It returns true
            // for AttrSuccessNotifyFailedEvent, AttrSuccessEvent, AppOpenEvent and PurchaseEvent,
            // which makes this flush skip the 10-second throttle.
            val flush = EventStore.saveEvent(event)
            flushEvents(flush)

            // Only a true value enables AppsFlyer mirroring. It runs after save and flush, so an
            // AppsFlyer error cannot stop the event from being stored.
            if (KVCache.instance.getBoolean("af_event_enable", false) == true) {
                logAppsFlyerEvent(eventType, params)
            }
        } catch (e: Exception) {
            LogHelper.log(
                TAG,
                "logEvent failed -> eventType($eventType) errMsg(${e.message})"
            )
        }
    }

    internal fun flushEvents(force: Boolean) {
        val now = SystemClock.elapsedRealtime()
        // Example: if the last flush was at 5_000 ms, a call at 12_000 returns (7_000 < 10_000),
        // while a call at 15_000 proceeds. A forced call never returns here.
        if (!force && (now - lastFlushTime) < 10_000) return

        // Filtering and marking happen under the same lock EventStore uses, so a concurrent flush
        // cannot claim the same events. Because the sequence is lazy, onEach marks only the first
        // 50 matches. Claimed events stay UPLOADING until something resets them, for example
        // EventStore.markPending setting matching ids back to IDLE.
        val batch: List<EventParams> = synchronized(EventStore.eventList.value) {
            EventStore.eventList.value
                .asSequence()
                .filter { it.status == EventParams.IDLE && !it.deepLinkId.isNullOrEmpty() }
                .take(50)
                .onEach { it.status = EventParams.UPLOADING }
                .toList()
        }

        // An empty batch leaves lastFlushTime unchanged, so the next unforced call is not
        // throttled by this one.
        if (batch.isEmpty()) return
        lastFlushTime = now

        // The ids of exactly this batch are given to the onAllFailed handler, together with a
        // maxRetry of 5.
        val ids = batch.map { it.eventId }
        TaskScheduler.schedule(
            name = "flushEvents",
            task = ReportCoroutine(batch, null, 5),
            onAllFailed = EventIdFilter(2, ids),
            maxRetry = 5
        )
    }

    /**
     * Maps event types to AppsFlyer names: ViewContentEvent to af_content_view, AddToWishlistEvent
     * to af_add_to_wishlist, AddToCartEvent to af_add_to_cart, InitiateCheckoutEvent to
     * af_initiated_checkout, SubscribeEvent to af_subscribe and PurchaseEvent to af_purchase. Any
     * other type sends nothing. Each branch returns without sending when order_info is not an
     * OrderInfo.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    private fun logAppsFlyerEvent(eventType: String, params: Map<String, Any?>?) {
        val appsFlyerEventValue = HashMap<String, Any?>()
        when (eventType) {
            "ViewContentEvent" -> {
                // One product sends its id as a single value, and several products send a list of
                // ids. With empty contents the key is left out, but the event is still sent.
                val orderInfo = params?.get("order_info") as? OrderInfo ?: return
                if (orderInfo.contents.size == 1) {
                    appsFlyerEventValue.put(
                        "af_content_id",
                        orderInfo.contents[0].productId
                    )
                } else if (orderInfo.contents.size > 1) {
                    appsFlyerEventValue.put(
                        "af_content_id",
                        orderInfo.contents.map { it.productId })
                }
                LogHelper.log(
                    TAG,
                    "log af event -> name(af_content_view) extra($appsFlyerEventValue)"
                )
                AppsFlyerLib.getInstance()
                    .logEvent(
                        AttrConfig.context,
                        "af_content_view",
                        appsFlyerEventValue
                    )
            }

            "AddToWishlistEvent" -> {
                val orderInfo = params?.get("order_info") as? OrderInfo ?: return
                if (orderInfo.contents.size == 1) {
                    appsFlyerEventValue.put(
                        "af_content_id",
                        orderInfo.contents[0].productId
                    )
                } else if (orderInfo.contents.size > 1) {
                    appsFlyerEventValue.put(
                        "af_content_id",
                        orderInfo.contents.map { it.productId })
                }
                LogHelper.log(
                    TAG,
                    "log af event -> name(af_add_to_wishlist) extra($appsFlyerEventValue)"
                )
                AppsFlyerLib.getInstance()
                    .logEvent(
                        AttrConfig.context,
                        "af_add_to_wishlist",
                        appsFlyerEventValue
                    )
            }

            "AddToCartEvent" -> {
                val orderInfo = params?.get("order_info") as? OrderInfo ?: return
                // With one product, quantity is sent as an Int and price as-is. With several, ids,
                // quantities and prices go out as parallel lists in which quantities and prices
                // are converted to strings.
                appsFlyerEventValue.put("af_currency", orderInfo.currency)
                if (orderInfo.contents.size == 1) {
                    appsFlyerEventValue.put("af_content_type", "product")
                    appsFlyerEventValue.put(
                        "af_content_id",
                        orderInfo.contents[0].productId
                    )
                    appsFlyerEventValue.put(
                        "af_quantity",
                        orderInfo.contents[0].quantity.toInt()
                    )
                    appsFlyerEventValue.put("af_price", orderInfo.contents[0].value)
                } else if (orderInfo.contents.size > 1) {
                    appsFlyerEventValue.put("af_content_type", "product")
                    val ids = ArrayList<Any>()
                    val quantities = ArrayList<Any>()
                    val prices = ArrayList<Any>()
                    // The three lists are filled in one pass, so index i in each list describes
                    // the same product.
                    for (p in orderInfo.contents) {
                        ids.add(p.productId)
                        quantities.add(p.quantity.toString())
                        prices.add(p.value.toString())
                    }
                    appsFlyerEventValue.put("af_content_id", ids)
                    appsFlyerEventValue.put("af_quantity", quantities)
                    appsFlyerEventValue.put("af_price", prices)
                }
                LogHelper.log(
                    TAG,
                    "log af event -> name(af_add_to_cart) extra($appsFlyerEventValue)"
                )
                AppsFlyerLib.getInstance()
                    .logEvent(
                        AttrConfig.context,
                        "af_add_to_cart",
                        appsFlyerEventValue
                    )
            }

            "InitiateCheckoutEvent" -> {
                val orderInfo = params?.get("order_info") as? OrderInfo ?: return
                // Builds the same fields as the AddToCartEvent branch; only the AppsFlyer event
                // name differs.
                appsFlyerEventValue.put("af_currency", orderInfo.currency)
                if (orderInfo.contents.size == 1) {
                    appsFlyerEventValue.put("af_content_type", "product")
                    appsFlyerEventValue.put(
                        "af_content_id",
                        orderInfo.contents[0].productId
                    )
                    appsFlyerEventValue.put(
                        "af_quantity",
                        orderInfo.contents[0].quantity.toInt()
                    )
                    appsFlyerEventValue.put("af_price", orderInfo.contents[0].value)
                } else if (orderInfo.contents.size > 1) {
                    appsFlyerEventValue.put("af_content_type", "product")
                    val ids = ArrayList<Any>()
                    val quantities = ArrayList<Any>()
                    val prices = ArrayList<Any>()
                    for (p in orderInfo.contents) {
                        ids.add(p.productId)
                        quantities.add(p.quantity.toString())
                        prices.add(p.value.toString())
                    }
                    appsFlyerEventValue.put("af_content_id", ids)
                    appsFlyerEventValue.put("af_quantity", quantities)
                    appsFlyerEventValue.put("af_price", prices)
                }
                LogHelper.log(
                    TAG,
                    "log af event -> name(af_initiated_checkout) extra($appsFlyerEventValue)"
                )
                AppsFlyerLib.getInstance()
                    .logEvent(
                        AttrConfig.context,
                        "af_initiated_checkout",
                        appsFlyerEventValue
                    )
            }

            "SubscribeEvent" -> {
                // Adds the order total as revenue. Receipt and order ids both take the caller's
                // event_id param, which is null when the caller gave none; they are not the id
                // generated by createEventId.
                val orderInfo = params?.get("order_info") as? OrderInfo ?: return
                appsFlyerEventValue.put("af_currency", orderInfo.currency)
                appsFlyerEventValue.put("af_revenue", orderInfo.value)
                appsFlyerEventValue.put("af_receipt_id", params?.get("event_id"))
                appsFlyerEventValue.put("af_order_id", params?.get("event_id"))
                if (orderInfo.contents.size == 1) {
                    appsFlyerEventValue.put("af_content_type", "product")
                    appsFlyerEventValue.put(
                        "af_content_id",
                        orderInfo.contents[0].productId
                    )
                    appsFlyerEventValue.put(
                        "af_quantity",
                        orderInfo.contents[0].quantity.toInt()
                    )
                    appsFlyerEventValue.put("af_price", orderInfo.contents[0].value)
                } else if (orderInfo.contents.size > 1) {
                    appsFlyerEventValue.put("af_content_type", "product")
                    val ids = ArrayList<Any>()
                    val quantities = ArrayList<Any>()
                    val prices = ArrayList<Any>()
                    for (p in orderInfo.contents) {
                        ids.add(p.productId)
                        quantities.add(p.quantity.toString())
                        prices.add(p.value.toString())
                    }
                    appsFlyerEventValue.put("af_content_id", ids)
                    appsFlyerEventValue.put("af_quantity", quantities)
                    appsFlyerEventValue.put("af_price", prices)
                }
                LogHelper.log(
                    TAG,
                    "log af event -> name(af_subscribe) extra($appsFlyerEventValue)"
                )
                AppsFlyerLib.getInstance()
                    .logEvent(
                        AttrConfig.context,
                        "af_subscribe",
                        appsFlyerEventValue
                    )
            }

            "PurchaseEvent" -> {
                // Builds the same fields as SubscribeEvent. PurchaseEvent is also one of the types
                // that makes saveEvent force a flush.
                val orderInfo = params?.get("order_info") as? OrderInfo ?: return
                appsFlyerEventValue.put("af_currency", orderInfo.currency)
                appsFlyerEventValue.put("af_revenue", orderInfo.value)
                appsFlyerEventValue.put("af_receipt_id", params?.get("event_id"))
                appsFlyerEventValue.put("af_order_id", params?.get("event_id"))
                if (orderInfo.contents.size == 1) {
                    appsFlyerEventValue.put("af_content_type", "product")
                    appsFlyerEventValue.put(
                        "af_content_id",
                        orderInfo.contents[0].productId
                    )
                    appsFlyerEventValue.put(
                        "af_quantity",
                        orderInfo.contents[0].quantity.toInt()
                    )
                    appsFlyerEventValue.put("af_price", orderInfo.contents[0].value)
                } else if (orderInfo.contents.size > 1) {
                    appsFlyerEventValue.put("af_content_type", "product")
                    val ids = ArrayList<Any>()
                    val quantities = ArrayList<Any>()
                    val prices = ArrayList<Any>()
                    for (p in orderInfo.contents) {
                        ids.add(p.productId)
                        quantities.add(p.quantity.toString())
                        prices.add(p.value.toString())
                    }
                    appsFlyerEventValue.put("af_content_id", ids)
                    appsFlyerEventValue.put("af_quantity", quantities)
                    appsFlyerEventValue.put("af_price", prices)
                }
                LogHelper.log(
                    TAG,
                    "log af event -> name(af_purchase) extra($appsFlyerEventValue)"
                )
                AppsFlyerLib.getInstance()
                    .logEvent(
                        AttrConfig.context,
                        "af_purchase",
                        appsFlyerEventValue
                    )
            }
        }
    }
}
