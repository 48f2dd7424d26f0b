package app.timesync

/** Syncs again when a network becomes available (at most once a minute). */
class NetworkListener(val manager: TimeSyncManager) {
    fun onNetworkAvailable() {
        manager.requestSync(false)
    }
}
