package stunmessage

/** STUN message types (RFC 5389 §6): the binding method's request, success and error response. */
enum class StunMessageType(val code: Int) {
    BindingRequest(0x0001),
    BindingResponse(0x0101),
    BindingErrorResponse(0x0111);

    companion object {
        fun fromCode(code: Int): StunMessageType? = values().firstOrNull { it.code == code }
    }
}
