package app.analytics3

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.t_2
import kotlin.random.Random

/**
 * <pre>
 *     desc   : 打点
 * </pre>
 */

class SampledEventLogger(context: Context) {

    val eventLogger: t_2

    init {
        eventLogger = t_2(context)
    }

    /**
     * Forwards only when this process was sampled and the prefix starts with "gps". Everything
     * else is dropped silently.
     */
    fun logEvent(bundle: Bundle, prefix: String) {
        if (sampled && prefix.startsWith("gps")) {
            eventLogger.b(bundle, prefix)
        }
    }

    companion object {
        // only a tiny random share of processes forwards these events
        private val sampled = Random.nextDouble() <= 0.0001
    }
}
