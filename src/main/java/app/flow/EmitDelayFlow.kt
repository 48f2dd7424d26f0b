/*
 * Emits a single zero to the collector, then suspends for delayMillis before returning.
 */
package app.flow

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class EmitDelayFlow(variant: Int, private val collector: FlowCollector<Int>, private val delayMillis: Long) {
    suspend fun invokeSuspend() {
        collector.emit(0)
        delay(delayMillis)
    }
}
