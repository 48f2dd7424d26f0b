/*
 * Handles the result of connecting to the Play install-referrer service and passes the outcome to
 * either the success or the error callback. In test mode, a non-empty referrer stored in
 * CampaignRegistry is sent in place of the real one, whatever responseCode says. Otherwise, code 0
 * reads the referrer from the client, and any other code sends an error text. Disconnect events
 * are only logged.
 */
package app.flow

import app.attribution.source.InstallReferrerCallback
import app.filelog.LogHelper
import storage.AttrStorage
import app.util.BundleFactory
import campaign.CampaignRegistry
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import dev.deeplink.sdk.campaign.CampaignType

class InstallReferrerHandler(
    @JvmField val successCallback: InstallReferrerCallback,
    @JvmField val client: InstallReferrerClient,
    @JvmField val errorCallback: InstallReferrerCallback
) : InstallReferrerStateListener {

    /**
     * Only logged; nothing reconnects or retries here.
     */
    override fun onInstallReferrerServiceDisconnected() {
        LogHelper.log("GPUtil", "onInstallReferrerServiceDisconnected")
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        LogHelper.log("GPUtil", "onInstallReferrerSetupFinished -> responseCode($responseCode)")
        val storedReferrer = CampaignRegistry.getValueFor(CampaignType.GP_INSTALL_REFERRER)
        val testMode = AttrStorage.getBoolean("test_mode", false)

        // In test mode a stored referrer replaces the one reported by Google Play
        if (testMode && storedReferrer != null && storedReferrer.length != 0) {
            // The stored value is wrapped under the install_referrer key so callers read it like a
            // Play response; the connection is ended as on success.
            successCallback(ReferrerDetails(BundleFactory.create("install_referrer", storedReferrer)))
            try {
                client.endConnection()
            } catch (ignored: Exception) {}
            return
        }

        // For example, responseCode 2 sends "responseCode -> 2" to errorCallback and leaves the
        // connection as it is.
        when (responseCode) {
            0 -> {
                try {
                    successCallback(client.installReferrer)
                } catch (e: Exception) {
                    // If reading installReferrer throws, the exception message goes to
                    // errorCallback. That message may be null.
                    errorCallback(e.message)
                }
                // This runs after both a successful read and a failed read. Errors from closing
                // are swallowed so the callback already made still stands.
                try {
                    client.endConnection()
                } catch (ignored: Exception) {}
            }
            else -> errorCallback("responseCode -> $responseCode")
        }
    }
}
