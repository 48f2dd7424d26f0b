/*
 * Receives an attribution result: its JSON, or an error code.
 */
package dev.deeplink.sdk

import org.json.JSONObject

interface OnAttributionListener {
    fun onAttributionSuccess(attribution: JSONObject)
    fun onAttributionFail(errCode: Int)
}
