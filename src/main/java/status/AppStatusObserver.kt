package status

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.network.OneTimeInit

/** Added to the process lifecycle: the app's start tells the foreground listeners. */
interface AppStatusObserver : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        OneTimeInit.listeners.forEach { it.onForeground() }
    }
}
