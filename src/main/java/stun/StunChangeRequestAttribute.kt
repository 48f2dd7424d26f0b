package stun

/** CHANGE-REQUEST (RFC 5780 §7.2) with no flag set: the server answers from the address asked. */
class StunChangeRequestAttribute : StunAttribute {
    override val type = StunAttributeType.ChangeRequest

    override fun value() = ByteArray(4)
}
