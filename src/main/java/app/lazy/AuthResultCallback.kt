/*
 * A function object that clears DLinkAuth.d, then passes the stored auth params and the result to
 * DLinkAuth.handleAuthResult.
 */
package app.lazy

import dev.deeplink.auth.DLinkAuth
import org.json.JSONObject

internal class AuthResultCallback(
    private val authParams: Map<*, *>
) : (String?, JSONObject?, String) -> Unit {
    override fun invoke(
        data: String?,
        additionals: JSONObject?,
        reason: String
    ) {
        DLinkAuth.d = false
        DLinkAuth.handleAuthResult(authParams, data, additionals, reason)
    }
}
