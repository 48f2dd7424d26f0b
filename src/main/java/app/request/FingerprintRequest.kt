/*
 * Builds a JSON body with wid, pid and gid (empty strings in place of null), adds the common
 * fields through Fingerprint.addCommonParam, and sends it synchronously to "/sdk/af".
 * FingerprintCollector fills gid with the advertising ID. Success clears
 * Fingerprint.invalidAccount, code "10010" sets it, and any other failure leaves it unchanged.
 */
package app.request

import android.content.Context
import dev.deeplink.fingerprint.Fingerprint
import dev.deeplink.guard.log.DaemonLogger as Logger
import org.json.JSONObject

class FingerprintRequest(val appId: String, val appKey: String, val context: Context,
                         val websiteId: String?, val projectId: String?, val groupId: String?) {

    // Returns the server's "f" value on success (null without a body), "" on failure.
    suspend fun request(): String? {
        Logger.e("Core", "request fingerprint start")
        val params = JSONObject()
        params.put("wid", websiteId ?: "")
        params.put("pid", projectId ?: "")
        params.put("gid", groupId ?: "")
        Fingerprint.addCommonParam(params, appId, appKey)

        val result = Fingerprint.sendRequestSync(context, "/sdk/af", params)
        Logger.e("Core", "request fingerprint end, success:${result.success}")
        // Starting at "" makes every failure return an empty string. On success, optString returns
        // "" when "f" is missing, so null comes only from a null data object.
        var fpType: String? = ""
        if (result.success) {
            Fingerprint.invalidAccount = false
            val data = result.data
            Logger.e("Core", "server fpType:${data?.optString("fpType")}")
            fpType = data?.optString("f");
        } else if(result.code == "10010") {
            Logger.e("Core", "invalid account")
            Fingerprint.invalidAccount = true
        }
        return fpType
    }
}
