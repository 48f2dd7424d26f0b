package app.flow

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

class CountdownFlow(variant: Int, private val collector: FlowCollector<Int>, private val delayMillis: Long) {
    suspend fun invokeSuspend() {
        // Counts down from Int.MAX_VALUE, emitting each value after a delay, while the job is active
        var i = Int.MAX_VALUE
        while (i > -1) {
            if (!coroutineContext.isActive) break
            // The delay precedes each emit, so Int.MAX_VALUE arrives one delay in; 0 comes last.
            delay(delayMillis)
            collector.emit(i)
            i--
        }
    }

}
