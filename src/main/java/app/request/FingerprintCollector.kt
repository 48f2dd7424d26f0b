/*
 * Gathers up to three optional identifiers and sends them through FingerprintRequest, with a limit
 * of 3000 ms. These are an advertising ID and a website and project ID pair. Each source is
 * consulted only when Fingerprint returns the matching creator, and any value that cannot be
 * obtained goes to the request as null.
 */
package app.request

import android.content.Context
import android.os.Build
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import creator.CustomIdCreator
import dev.deeplink.fingerprint.Fingerprint
import kotlinx.coroutines.withTimeoutOrNull

class FingerprintCollector(val context: Context, val appId: String, val appKey: String) {
    suspend fun collect(): String? {
        var gaid: String? = null
        var websiteId: String? = null
        var projectId: String? = null
        Fingerprint.getGaidCreator()?.let {
            gaid = it.gaid
            // The gaid cached on the creator is reused, and AdvertisingIdClient is queried only
            // when it is empty. Any exception there leaves null, and a non-empty result is stored
            // back on the creator.
            if (gaid.isNullOrEmpty()) {
                gaid = runCatching {
                    AdvertisingIdClient.getAdvertisingIdInfo(context).id
                }.getOrNull()
                if (!gaid.isNullOrEmpty()) {
                    it.gaid = gaid
                }
            }
        }
        // IDs are read only when Build.MODEL is absent from excludedModels and contains none of
        // modelKeywords. For example, model "AB12" with keyword "AB" is skipped. Both IDs must be
        // non-empty, or both stay null.
        Fingerprint.getCustomCreator()?.let { creator ->
            Build.MODEL.takeIf { model ->
                model !in creator.excludedModels && creator.modelKeywords.none { model.contains(it) }
            }?.let {
                val wid = CustomIdCreator.readWebsiteId()
                val pid = CustomIdCreator.readProjectId()
                if (!wid.isNullOrEmpty() && !pid.isNullOrEmpty()){
                    websiteId = wid
                    projectId = pid
                }
            }
        }
        // withTimeoutOrNull gives null once 3000 ms pass, so a null here can mean a timeout as
        // well as a missing response body.
        return withTimeoutOrNull(3000) {
            FingerprintRequest(appId, appKey, context, websiteId, projectId, gaid).request()
        }
    }
}
