package core

import app.flow.ForegroundListener
import dev.deeplink.sdk.AttrSdk

/** When the app first comes to the foreground after init, the SDK logs AppOpenEvent (which flushes the events). */
class LifecycleListener : ForegroundListener {
    override fun onForeground() {
        AttrSdk.logEvent("AppOpenEvent", null)
    }
}
