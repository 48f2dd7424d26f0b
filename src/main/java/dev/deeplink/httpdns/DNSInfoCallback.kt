/*
 * Receives the outcome of a host lookup: either the resolved DNSInfo or an error message.
 */
package dev.deeplink.httpdns

interface DNSInfoCallback {
    fun onSuccess(info: DNSInfo)
    fun onFailed(errMsg: String)
}
