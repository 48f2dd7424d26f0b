/*
 * One product of an order: its id, name, quantity and value.
 */
package dev.deeplink.sdk.bean

data class ProductInfo(
    val productId: String,
    val productName: String,
    val quantity: Long,
    val value: Float
)
