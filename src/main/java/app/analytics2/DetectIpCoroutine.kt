package app.analytics2

import app.filelog.LogHelper
import app.ixsaza.ClientIpDetector
import app.request.FingerprintCollector
import dev.deeplink.sdk.config.AttrConfig
import java.net.InetAddress
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A coroutine body picked by kind. 1: detect the public IP of a ClientIpDetector: ask each STUN
 * server in turn for the address it sees, keep the distinct answers in clientIps and notify. A
 * server that can't be resolved or doesn't answer adds nothing. Then the fingerprint request goes
 * out with the detector's account id and token.
 */
class DetectIpCoroutine(
    private val target: Any?,
    private val continuation: Continuation<Any?>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> {
                val detector = target as ClientIpDetector
                val ips = withContext(Dispatchers.IO) {
                    val found = ArrayList<String>()
                    for (server in stunServers) {
                        val ip = try {
                            detector.queryPublicIp(InetAddress.getByName(server))
                        } catch (e: Exception) {
                            null
                        }
                        if (!ip.isNullOrEmpty() && ip !in found) found.add(ip)
                    }
                    found
                }
                detector.clientIps.addAll(ips)
                detector.notifyClientIps()
                val fpType = FingerprintCollector(AttrConfig.context, detector.accountId, detector.devToken).collect()
                LogHelper.log("AttrSdk", "fingerprint fpType:$fpType")
            }
        }
    }

    companion object {
        // The STUN servers asked, by name, and their port; a run or test on this machine points
        // them at its stand-in.
        @Volatile
        var stunServers = listOf("stun.deeplink.example")

        @Volatile
        var stunPort = 443
    }
}
