/*
 * Receives one log line with its level, tag and message.
 */
package dev.deeplink.sdk.log

interface IAttrLogger {
    fun onLog(level: Int, tag: String, msg: String)
}
