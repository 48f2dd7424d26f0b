/*
 * Receives each update of extra data as a map of values.
 */
package dev.deeplink.sdk

interface OnExtraInfoListener {
    fun onUpdate(data: Map<String, Any>)
}
