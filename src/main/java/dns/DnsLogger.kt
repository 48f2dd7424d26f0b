package dns

import app.filelog.LogHelper

/** The HTTP DNS module's log, through the SDK's. */
object DnsLogger {
    fun log(tag: String, msg: String) = LogHelper.log(tag, msg)
}
