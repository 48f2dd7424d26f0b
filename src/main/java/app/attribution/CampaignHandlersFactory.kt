/*
 * Supplies CampaignDispatcher's handler list: a new mutable list of four reporters in fixed order,
 * which findHandler scans first to last.
 */
package app.attribution

import campaign.install.AfInstallCampaignReporter
import campaign.install.InstallCampaignReporter

object CampaignHandlersFactory : () -> MutableList<CampaignAttribution> {
    override fun invoke(): MutableList<CampaignAttribution> = mutableListOf(
        InstallCampaignReporter(0),
        InstallCampaignReporter(1),
        AfInstallCampaignReporter(),
        InstallCampaignReporter(2)
    )
}
