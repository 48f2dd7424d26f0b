package stun

import java.net.InetAddress

/**
 * The mapped address of a reply, read from MAPPED-ADDRESS or from XOR-MAPPED-ADDRESS (RFC 5389
 * §15.2), whose port and address are XORed with the magic cookie and the transaction id.
 */
class StunXorAddressAttribute : StunAddressAttribute() {
    override val type = StunAttributeType.MappedAddress

    companion object {
        /**
         * value is the attribute's value; key is the message's magic cookie and transaction id (16
         * bytes) for XOR-MAPPED-ADDRESS, null for MAPPED-ADDRESS. Throws on a family other than
         * IPv4 (1) or IPv6 (2).
         */
        fun parse(value: ByteArray, key: ByteArray?): StunXorAddressAttribute {
            val size = when (value[1].toInt()) {
                1 -> 4
                2 -> 16
                else -> throw IllegalArgumentException("unknown address family ${value[1]}")
            }
            val port = ((value[2].toInt() and 0xff) shl 8) or (value[3].toInt() and 0xff)
            val address = value.copyOfRange(4, 4 + size)
            if (key != null) {
                for (i in address.indices) {
                    address[i] = (address[i].toInt() xor key[i].toInt()).toByte()
                }
            }
            return StunXorAddressAttribute().apply {
                this.port = if (key == null) port else port xor 0x2112
                inetAddress = InetAddress.getByAddress(address)
            }
        }
    }
}
