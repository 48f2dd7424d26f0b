/*
 * Resumes DefaultDataService.processEvents after a suspension. It is chained to the caller's
 * completion, records the resumed value, and calls processEvents again with itself as the
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.analytics2

import dev.deeplink.analytics.core.datastore.db.Event
import dev.deeplink.analytics.core.service.DefaultDataService
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

// DefaultDataService.processEvents 暫停後恢復用的 continuation
class DataServiceContinuation(
    private val service: DefaultDataService,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var events: List<*>? = null
    var countRef: Ref.IntRef? = null
    var otherCountRef: Ref.IntRef? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Only the sign bit is set, so the low bits keep their value; for example 2 becomes
        // Int.MIN_VALUE + 2.
        label = label or Int.MIN_VALUE
        val processEvents =
            DefaultDataService::processEvents as (DefaultDataService, List<Event>?, Continuation<Any?>) -> Any?
        return processEvents(service, null, this)
    }
}
