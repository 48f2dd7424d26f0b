/*
 * Sends the Meta install-referrer report: casts the payload's "install_referrer" entry to
 * MetaInstallReferrer, notifies the campaign listener and posts an InstallReferrerReport request.
 * The request holds the referrer fields and the reporter's request info, stamped with the same
 * timestamp as the request.
 */
package campaign.install

import app.install.adapter.MultiCallbackAdapter
import dev.deeplink.sdk.AttrSdk
import dev.deeplink.sdk.bean.MetaInstallReferrer
import dev.deeplink.sdk.bean.core.IRRequestInfo
import sdk.http.HttpRequest
import storage.AttrStorage

internal suspend fun reportInstallReferrer(
    reporter: InstallCampaignReporter,
    data: HashMap<String, Any>,
    retry: Boolean
) {
    val ir = data["install_referrer"] as MetaInstallReferrer
    AttrSdk.getCampaignListener()?.onReportStart(reporter.campaignType)
    val nowMill = System.currentTimeMillis()
    val request = IRRequestInfo(
        "FB",
        ir.installReferrer,
        ir.isCT,
        reporter.buildRequestInfo("firstOpen", nowMill, retry),
        AttrStorage.getString("package_source", "")
    )
    HttpRequest("InstallReferrerReport", nowMill, request, MultiCallbackAdapter(reporter, 17)).send()
}
