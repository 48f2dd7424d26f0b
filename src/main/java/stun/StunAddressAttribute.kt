package stun

import java.net.InetAddress

/** An address attribute: family, port and address (RFC 5389 §15.1). */
abstract class StunAddressAttribute : StunAttribute {
    var port = 0
    var inetAddress: InetAddress? = null

    // The address as text ("1.2.3.4"), null when none was read.
    val attributeAddress: String?
        get() = inetAddress?.hostAddress

    override fun value(): ByteArray {
        val address = inetAddress?.address ?: ByteArray(4)
        val bytes = ByteArray(4 + address.size)
        bytes[1] = if (address.size == 4) 1 else 2
        bytes[2] = (port shr 8).toByte()
        bytes[3] = port.toByte()
        System.arraycopy(address, 0, bytes, 4, address.size)
        return bytes
    }
}
