package stunmessage

import stun.StunAttribute
import stun.StunAttributeType
import stun.StunXorAddressAttribute
import java.util.Random
import java.util.TreeMap

/**
 * A STUN message (RFC 5389 §6): a 20-byte header (type, length, magic cookie, 96-bit transaction
 * id) followed by its attributes, kept by type in attributes.
 */
class StunMessage(val type: StunMessageType?) {
    // An empty message to read a reply into: no type, and a zero transaction id that matches no
    // request.
    constructor(flags: Int) : this(null)

    @JvmField
    val attributes: MutableMap<StunAttributeType, StunAttribute> = TreeMap()

    var transactionId = ByteArray(12)

    /** Gives this message a new random transaction id. */
    fun newTransactionId() {
        random.nextBytes(transactionId)
    }

    /** Encodes the header and the attributes, each padded to a multiple of 4 bytes. */
    fun encode(): ByteArray {
        val values = attributes.values.map { it.type.code to it.value() }
        val length = values.sumOf { 4 + (it.second.size + 3) / 4 * 4 }
        val bytes = ByteArray(HEADER_SIZE + length)
        putShort(bytes, 0, type?.code ?: 0)
        putShort(bytes, 2, length)
        putShort(bytes, 4, MAGIC_COOKIE ushr 16)
        putShort(bytes, 6, MAGIC_COOKIE)
        System.arraycopy(transactionId, 0, bytes, 8, 12)
        var offset = HEADER_SIZE
        for ((code, value) in values) {
            putShort(bytes, offset, code)
            putShort(bytes, offset + 2, value.size)
            System.arraycopy(value, 0, bytes, offset + 4, value.size)
            offset += 4 + (value.size + 3) / 4 * 4
        }
        return bytes
    }

    /** True when other has this message's transaction id, that is when one answers the other. */
    fun isAnswerTo(other: StunMessage): Boolean = transactionId.contentEquals(other.transactionId)

    /**
     * Reads the attributes of the encoded message data (the one parseHeader read): the mapped
     * address from XOR-MAPPED-ADDRESS, else from MAPPED-ADDRESS. Other attributes are skipped.
     */
    fun parseAttributes(data: ByteArray) {
        val end = minOf(data.size, HEADER_SIZE + getShort(data, 2))
        var offset = HEADER_SIZE
        while (offset + 4 <= end) {
            val code = getShort(data, offset)
            val length = getShort(data, offset + 2)
            val value = data.copyOfRange(offset + 4, offset + 4 + length)
            when (code) {
                StunAttributeType.XorMappedAddress.code ->
                    attributes[StunAttributeType.MappedAddress] = StunXorAddressAttribute.parse(value, data.copyOfRange(4, 20))
                StunAttributeType.MappedAddress.code ->
                    if (!attributes.containsKey(StunAttributeType.MappedAddress)) {
                        attributes[StunAttributeType.MappedAddress] = StunXorAddressAttribute.parse(value, null)
                    }
            }
            offset += 4 + (length + 3) / 4 * 4
        }
    }

    companion object {
        const val HEADER_SIZE = 20
        const val MAGIC_COOKIE = 0x2112A442

        private val random = Random()

        /** Reads the header of the encoded message data; throws when data is shorter than it. */
        @JvmStatic
        fun parseHeader(data: ByteArray): StunMessage {
            if (data.size < HEADER_SIZE) throw IllegalArgumentException("short STUN message")
            val message = StunMessage(StunMessageType.fromCode(getShort(data, 0)))
            message.transactionId = data.copyOfRange(8, 20)
            return message
        }

        private fun getShort(data: ByteArray, offset: Int) =
            ((data[offset].toInt() and 0xff) shl 8) or (data[offset + 1].toInt() and 0xff)

        private fun putShort(data: ByteArray, offset: Int, value: Int) {
            data[offset] = (value shr 8).toByte()
            data[offset + 1] = value.toByte()
        }
    }
}
