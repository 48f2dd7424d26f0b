/*
 * Answers a pending Flutter MethodChannel result when an activity result arrives for its fixed
 * share request code. resultSent starts true, so nothing is answered until a caller sets it to
 * false. compareAndSet then lets one callback answer and clear pendingResult.
 */
package share

import android.content.Context
import android.content.Intent
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import java.util.concurrent.atomic.AtomicBoolean

internal class ShareResultListener(
    private val context: Context
) : PluginRegistry.ActivityResultListener {

    private val shareRequestCode = 22643

    val resultSent = AtomicBoolean(true)

    var pendingResult: MethodChannel.Result? = null

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        // Claims this request code even when nothing is sent; any other code returns false.
        return if (requestCode == shareRequestCode) {
            val result = SharePlusPendingIntent.a_4
            if (resultSent.compareAndSet(false, true)) {
                pendingResult?.success(result)
                pendingResult = null
            }
            true
        } else {
            false
        }
    }
}
