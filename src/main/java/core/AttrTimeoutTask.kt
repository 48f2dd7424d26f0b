package core

import app.cache.KVCache
import app.filelog.LogHelper

/** Runs a minute after an account id is set while attribution has not succeeded: the first-open log is to be uploaded. */
class AttrTimeoutTask : () -> Unit {
    override fun invoke() {
        if (KVCache.getBoolean("attribution_success", false) == true) return
        LogHelper.log("AttrSdk", "attribution timeout, log need upload")
        KVCache.putBoolean("attr_timeout_log_need_upload", true)
    }

    companion object {
        val instance = AttrTimeoutTask()
    }
}
