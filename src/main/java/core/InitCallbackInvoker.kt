package core

import android.content.Context
import campaign.CampaignRegistry
import dev.deeplink.sdk.OnInitializationCallback
import java.util.concurrent.atomic.AtomicBoolean

/** Kind 1: at the end of init, once, starts the campaign sources and tells the init callback (code 0). */
class InitCallbackInvoker(
    private val callback: OnInitializationCallback?,
    private val context: Context,
    private val kind: Int
) : () -> Unit {
    private val done = AtomicBoolean(false)

    override fun invoke() {
        if (kind == 1 && done.compareAndSet(false, true)) {
            CampaignRegistry.queryAll(context)
            callback?.onCompleted(0)
        }
    }
}
