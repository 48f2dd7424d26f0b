/*
 * Finds the device's public IP address and passes it to the IP consumers of CampaignDispatcher and
 * SecondaryIpRegistry. When notification is allowed, it also passes it to the SDK's extra-info
 * listener. detectIp returns at once while a detection is running; with IPs already on hand it
 * only notifies, and otherwise it launches a background task through TaskScheduler. queryPublicIp
 * does the network part: one STUN binding request over UDP to the given server. The enableNotify
 * and detecting fields are shared between these calls.
 */
package app.ixsaza

import app.analytics2.DetectIpCoroutine
import app.attribution.CampaignDispatcher
import app.attribution.SecondaryIpRegistry
import app.filelog.LogHelper
import app.flow.TaskScheduler
import auth.AuthCallback
import callback.TaskEndHandler
import config.ConfigRepository
import dev.deeplink.auth.DLinkAuth
import dev.deeplink.sdk.AttrSdk
import dev.deeplink.sdk.config.AttrConfig
import kotlinx.coroutines.Job
import stun.StunAddressAttribute
import stun.StunAttribute
import stun.StunAttributeType
import stun.StunChangeRequestAttribute
import stun.StunXorAddressAttribute
import stunmessage.StunMessage
import stunmessage.StunMessageType
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

class ClientIpDetector(val accountId: String, val devToken: String) {
    /**
     * Both fields read the stored IPs once, when the detector is built.
     */
    val clientIps = ConfigRepository.getClientIps()
    val cachedIps = ConfigRepository.getClientIps()

    init {
        DLinkAuth.registerAuthComponent(
            AttrConfig.context,
            AuthCallback(this, 1)
        )
    }

    fun notifyClientIps() {
        val clientIp = clientIps
        val isNotify = enableNotify

        LogHelper.log(TAG, "clientIps:$clientIp enableNotify:$isNotify")

        // Nothing is passed on when no IP is known.
        if (!clientIp.isNullOrEmpty()) {
            for (consumer in CampaignDispatcher.ipConsumers) {
                consumer.clientIps = clientIp
            }
            for (consumer in SecondaryIpRegistry.ipConsumers) {
                consumer.clientIps = clientIp
            }

            // 通知第三方
            if (enableNotify) {
                val listener = AttrSdk.getExtraInfoListener()
                if (listener != null) {
                    val info = HashMap<String, Any>()
                    info["client_ip"] = clientIp
                    listener.onUpdate(info)
                }
            }
        }
    }

    var detecting = false
    var detectJob: Job? = null
    var enableNotify = false

    fun detectIp(notify: Boolean) {
        // Set before the busy check, so a call made during detection still changes whether its
        // result is announced. An authorization state of null counts as allowed; only false blocks
        // it.
        enableNotify = notify && DLinkAuth.authorized != false
        if (detecting) {
            return
        }

        val clientIp = clientIps
        if (clientIp.isNotEmpty()) {
            if (notify) {
                notifyClientIps()
            }
            return
        }

        detecting = true
        val handler = TaskEndHandler(this, 11)
        detectJob = TaskScheduler.launchTask("detectIP", DetectIpCoroutine(this, null, 1), handler, 5)
    }

    fun queryPublicIp(stunServer: InetAddress): String? {
        var socket: DatagramSocket? = null
        val ip = try {
            socket = DatagramSocket()
            socket.connect(stunServer, DetectIpCoroutine.stunPort)
            // Receive waits at most 10 seconds per packet; a timeout throws, and the method
            // returns null.
            socket.soTimeout = 10000

            // STUN binding request
            val request = StunMessage(StunMessageType.BindingRequest)
            request.newTransactionId()
            val changeRequest: StunAttribute = StunChangeRequestAttribute()
            request.attributes[changeRequest.type] = changeRequest
            val bytes = request.encode()
            val requestPacket = DatagramPacket(bytes, bytes.size)
            socket.send(requestPacket)

            // read until the reply to this request arrives
            var response = StunMessage(14)
            // Packets that do not answer this request's transaction are read and discarded until
            // the matching reply arrives.
            while (!response.isAnswerTo(request)) {
                val packet = DatagramPacket(ByteArray(1024), 1024)
                socket.receive(packet)

                response = StunMessage.parseHeader(packet.data)
                response.parseAttributes(packet.data)
            }
            val mappedAddr: StunAddressAttribute? =
                response.attributes[StunAttributeType.MappedAddress] as StunXorAddressAttribute?
            mappedAddr?.attributeAddress?.toString() ?: if (
                mappedAddr?.inetAddress != null
            ) {
                mappedAddr.inetAddress.toString()
            } else {
                ""
            }
        } catch (e : Exception) {
            null
        }

        // Close runs after both outcomes and its own failure is ignored, so the result is returned
        // either way.
        try {
            socket?.close()
        } catch (ex : Exception) {
            // ignore
        }

        return ip
    }

    companion object {
        private const val TAG = "AttrSdk"
    }
}
