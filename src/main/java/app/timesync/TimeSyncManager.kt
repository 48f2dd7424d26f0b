/*
 * Keeps a clock offset and rate-limits sync requests, launching the sync job on an IO coroutine
 * scope; SupervisorJob keeps one failed job from cancelling the scope. Construction registers a
 * receiver for time changes through TaskRunnable id 0, a foreground listener and a network
 * listener, and runs onNetworkAvailable at once if already connected.
 */
package app.timesync

import android.content.Context
import android.os.SystemClock

import app.network.ConnectivityHolder
import app.network.Initializer
import app.network.OneTimeInit

import app.analytics2.QueryServerPushJob

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class TimeSyncManager(val context: Context, val ntpClient: NtpClient) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    var offsetMs: Long = 0L
    var lastSyncElapsed = 0L
    var syncInProgress = false
    init {
        Initializer.execute(TaskRunnable(this, 0))
        OneTimeInit.listeners.add(ForegroundListener(this))
        NetworkListener(this).run {
            ConnectivityHolder.callbacks.add(this)
            if (ConnectivityHolder.isConnected()) onNetworkAvailable()
        }
    }
    fun requestSync(force: Boolean) {
        if (syncInProgress) return
        val now = SystemClock.elapsedRealtime()
        // For example, a last sync at 100,000 ms and now at 130,000 ms gives 30,000, under 60,000,
        // so the call returns unless force is true.
        if (!force && now - lastSyncElapsed < 60000) return // 1 min debounce
        // The flag is set before the launch, and this method never clears it.
        syncInProgress = true
        lastSyncElapsed = now
        scope.launch(block = QueryServerPushJob(this, null, 1))
    }
}
