package safety

import java.util.Collections
import java.util.WeakHashMap

/** Once a class has thrown, it is marked and its guarded work is skipped from then on. */
object CrashGuard {
    private val crashingClasses = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    fun isCrashing(type: Class<*>): Boolean = crashingClasses.contains(type)

    fun handleThrowable(type: Class<*>, throwable: Throwable) {
        crashingClasses.add(type)
    }
}
