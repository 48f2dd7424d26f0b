/*
 * Runs one poll of the install referrer for its source. In test mode it takes a value from the
 * registry. Otherwise it queries the first of three content providers that resolves, using the app
 * id, and reads the first row. Each run adds one to the source's retryCount. On success it clears
 * querying, notifies the listener, saves the referrer as JSON and dispatches it. On failure it
 * keeps polling until the sixth attempt. Both of these final paths call source.reset(), which
 * stops this task and its timer.
 */
package app.attribution.source

import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.attribution.CampaignDispatcher
import app.filelog.LogHelper
import app.flow.JsonHelper
import record.CampaignSaver
import storage.AttrStorage
import campaign.CampaignRegistry
import dev.deeplink.sdk.AttrSdk
import dev.deeplink.sdk.bean.MetaInstallReferrer
import dev.deeplink.sdk.campaign.CampaignType
import java.util.TimerTask

class MetaReferrerQueryTask(
    private val context: Context,
    private val appId: String,
    private val source: MetaInstallSource,
) : TimerTask() {

    override fun run() {
        val value = CampaignRegistry.getValueFor(CampaignType.META_INSTALL_REFERRER)
        // Test mode skips the provider query and builds a referrer from the registry value, with
        // click-through 1 and the current time.
        val referrer = if (AttrStorage.getBoolean("test_mode", false) && !value.isNullOrEmpty()) {
            MetaInstallReferrer(
                1,
                System.currentTimeMillis(),
                value,
            )
        } else {
            LogHelper.log(TAG, "queryInstallReferrer start")
            var referrer: MetaInstallReferrer? = null
            var cursor: Cursor? = null
            try {
                val columnNames = arrayOf("install_referrer", "is_ct", "actual_timestamp")
                // Providers are checked in this fixed order; the first that resolves is the only
                // one queried.
                val installReferrerUri: String? = when {
                    context.packageManager.resolveContentProvider("com.facebook.katana.provider.InstallReferrerProvider", 0) != null -> {
                        "content://com.facebook.katana.provider.InstallReferrerProvider/$appId"
                    }
                    context.packageManager.resolveContentProvider("com.instagram.contentprovider.InstallReferrerProvider", 0) != null -> {
                        "content://com.instagram.contentprovider.InstallReferrerProvider/$appId"
                    }
                    context.packageManager.resolveContentProvider("com.facebook.lite.provider.InstallReferrerProvider", 0) != null -> {
                        "content://com.facebook.lite.provider.InstallReferrerProvider/$appId"
                    }
                    else -> {
                        LogHelper.log(TAG, "not find provider")
                        null
                    }
                }
                if (!installReferrerUri.isNullOrEmpty()) {
                    cursor = context.contentResolver.query(
                        Uri.parse(installReferrerUri),
                        columnNames,
                        null,
                        null,
                        null
                    )
                    // Only the first row is read; a null or empty cursor counts as one failed
                    // attempt.
                    if (cursor != null && cursor.moveToFirst()) {
                        // If a column is missing, getColumnIndex returns -1 and the getter throws;
                        // the catch below turns that into a failed attempt.
                        val installReferrer = cursor.getString(cursor.getColumnIndex("install_referrer"))
                        val actualTimestamp = cursor.getLong(cursor.getColumnIndex("actual_timestamp"))
                        val isClickThrough = cursor.getInt(cursor.getColumnIndex("is_ct"))
                        LogHelper.log(TAG, "queryInstallReferrer success")
                        referrer = MetaInstallReferrer(isClickThrough, actualTimestamp, installReferrer)
                    } else {
                        LogHelper.log(TAG, "cursor is null")
                    }
                }
            } catch (e: Exception) {
                // Any exception leaves referrer null, so this poll counts as a failure rather than
                // stopping the timer.
                LogHelper.log(TAG, "query failed -> ${e.message}")
            } finally {
                // A close error is swallowed so it cannot undo a referrer already read.
                try {
                    cursor?.close()
                } catch (e: Exception) {
                }
            }
            referrer
        }

        // Counted before branching, so the count includes this attempt: success on the first poll
        // reports 1.
        source.retryCount++
        if (referrer != null) {
            // Cleared before dispatch so isQuerying already reports false.
            source.querying = false
            AttrSdk.getCampaignListener()?.onQuerySuccess(CampaignType.META_INSTALL_REFERRER, source.retryCount, source.elapsedMillis())
            // If JSON conversion returns null, an empty string is saved.
            CampaignSaver.saveCampaign(CampaignType.META_INSTALL_REFERRER, JsonHelper.toJson(referrer) ?: "")
            CampaignDispatcher.dispatch(
                CampaignType.META_INSTALL_REFERRER,
                hashMapOf("install_referrer" to referrer),
                source.skipFallback,
            )
        } else {
            // keep polling until the sixth attempt has failed
            if (source.retryCount < 6) return
            // Example: polls 1 to 5 return above; the sixth failure reaches here, then reset()
            // below.
            source.onQueryFailed("timeout")
        }

        // Cancels this task and the timer, so no further polls run after success or the final
        // failure.
        source.reset()
    }

    companion object {
        private const val TAG = "MetaUtil"
    }
}
