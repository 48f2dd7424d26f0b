package analytics.time

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.timesync.TimeSyncManager

/** A changed device clock or time zone makes the old offset wrong, so it syncs at once. */
class TimeChangeReceiver(val manager: TimeSyncManager) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        manager.requestSync(true)
    }
}
