/*
 * Runs the advertising id lookup inside invoke. A null or empty id is logged but not stored, and
 * it still counts as success. Only a caught Exception makes the error passed to the callback
 * non-null.
 */
package report

import android.content.Context
import app.cache.KVCache
import app.filelog.LogHelper
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import dev.deeplink.sdk.AttrSdk
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Kind 6: reads the advertising id, keeps it in RAM and the KV cache, then calls back (null or the failure). */
class GaidCoroutine(
    private val context: Context,
    private val callback: (Throwable?) -> Unit,
    private val continuation: Continuation<Any?>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var error: Throwable? = null
        try {
            // A null id becomes an empty string, which skips storing.
            val gaid = AdvertisingIdClient.getAdvertisingIdInfo(context).id ?: ""
            LogHelper.log("DeviceUtil", "gaid -> $gaid")
            if (gaid.isNotEmpty()) {
                AttrSdk.setGaid(gaid)
                KVCache.putString("gaid", gaid)
            }
        } catch (e: Exception) {
            LogHelper.log("DeviceUtil", "get gaid failed -> ${e.message}")
            error = e
        }
        // Reached on both paths; on success it is passed null.
        callback(error)
    }
}
