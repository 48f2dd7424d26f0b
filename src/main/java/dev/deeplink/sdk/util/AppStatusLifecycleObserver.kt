package dev.deeplink.sdk.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.flow.AppStatusManager

/** Added to the process lifecycle by AttrSdk.init: the app's first start tells AppStatusManager it is in the foreground. */
class AppStatusLifecycleObserver : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        AppStatusManager.notifyForeground()
    }
}
