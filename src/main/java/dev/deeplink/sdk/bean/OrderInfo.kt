package dev.deeplink.sdk.bean

/** An order (or content) an event is about. */
data class OrderInfo(
    val currency: String,
    val value: Float,
    val contents: List<ProductInfo>,
    val searchString: String,
    val subscribeDay: String
)
