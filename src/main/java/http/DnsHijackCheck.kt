package http

import android.net.Uri
import app.filelog.LogHelper
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import sdk.http.HttpDnsSwitch
import storage.AttrStorage
import java.net.InetAddress

/**
 * Kind 2: looks up the server's host; an answer that is the known hijack address switches HTTP DNS
 * on.
 */
class DnsHijackCheck(private val kind: Int, private val continuation: Continuation<Any?>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val host = Uri.parse(AttrStorage.getString("server_host", "https://api.attrsdk.example")).host ?: return
        val hijacked = try {
            InetAddress.getAllByName(host).any { it.hostAddress == "114.114.114.114" }
        } catch (e: Exception) {
            false
        }
        LogHelper.log("HttpNDS", "DNSHijack check host($host) hijacked($hijacked)")
        if (hijacked) HttpDnsSwitch.httpDnsEnabled = true
    }
}
