package auth

import dev.deeplink.analytics.Analytics

/**
 * Hears DLinkAuth's answer for one SDK part. Kind 0: Analytics (target is its config), which stops
 * logging and flushing when not authorised.
 */
class AuthCallback(private val target: Any, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(authorized: Boolean) {
        when (kind) {
            0 -> Analytics.authorized = authorized
        }
    }
}
