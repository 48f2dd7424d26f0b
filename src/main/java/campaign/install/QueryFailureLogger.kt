/*
 * Logs a failed server-push query under the AF reporter's tag; the message may be null.
 */
package campaign.install

import app.filelog.LogHelper

/**
 * 服务端推送查询失败日志记录器
 */
object QueryFailureLogger : (String?) -> Unit {
    override fun invoke(failMsg: String?) {
        LogHelper.log(
            AfInstallCampaignReporter.LOG_TAG,
            "queryServerPush failed -> $failMsg"
        )
    }
}
