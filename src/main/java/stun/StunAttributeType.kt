package stun

/**
 * STUN attribute types with their wire codes. A message keeps its attributes by type in this
 * order; an XOR-MAPPED-ADDRESS (0x0020) is read as the message's MappedAddress.
 */
enum class StunAttributeType(val code: Int) {
    MappedAddress(0x0001),
    ChangeRequest(0x0003),
    XorMappedAddress(0x0020)
}
