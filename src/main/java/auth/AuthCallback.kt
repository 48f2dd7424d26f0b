package auth

import app.ixsaza.ClientIpDetector
import dev.deeplink.analytics.Analytics

/**
 * Hears DLinkAuth's answer for one SDK part. Kind 0: Analytics (target is its config), which stops
 * logging and flushing when not authorised. Kind 1: the client-IP detector, which then stops telling
 * the app the IPs it finds.
 */
class AuthCallback(private val target: Any, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(authorized: Boolean) {
        when (kind) {
            0 -> Analytics.authorized = authorized
            1 -> if (!authorized) (target as ClientIpDetector).enableNotify = false
        }
    }
}
