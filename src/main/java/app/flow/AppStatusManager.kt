/*
 * Keeps the app's active flag and sends a one-time foreground signal to registered listeners. The
 * listener list is created lazily, and every access locks on its Lazy holder. notifyForeground
 * reaches listeners only while foregroundNotified is false.
 */
package app.flow

import app.filelog.LogHelper

object AppStatusManager {

    var isActive = false
    var foregroundNotified = false
    val listeners: Lazy<ArrayList<ForegroundListener>> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ListenerListFactory)

    fun addListener(listener: ForegroundListener) {
        synchronized(listeners) {
            if (!listeners.value.contains(listener)) {
                listeners.value.add(listener)
            }
        }
    }

    fun removeListener(listener: ForegroundListener) {
        synchronized(listeners) {
            // Checking isInitialized avoids creating the list just to remove from it.
            if (listeners.isInitialized()) {
                listeners.value.remove(listener)
            }
        }
    }

    fun notifyForeground() {
        if (foregroundNotified) return
        foregroundNotified = true
        LogHelper.log("AppStatusUtil", "onForeground")
        synchronized(listeners) {
            for (listener in listeners.value) {
                listener.onForeground()
            }
        }
    }
}
