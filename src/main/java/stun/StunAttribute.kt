package stun

/** One attribute of a STUN message: its type and the value it writes (without the type-length header). */
interface StunAttribute {
    val type: StunAttributeType

    fun value(): ByteArray
}
