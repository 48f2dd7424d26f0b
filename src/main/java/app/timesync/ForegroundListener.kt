package app.timesync

/** Syncs again when the app comes to the foreground (at most once a minute). */
class ForegroundListener(val manager: TimeSyncManager) {
    fun onForeground() {
        manager.requestSync(false)
    }
}
