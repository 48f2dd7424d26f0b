package app.security

import dev.deeplink.sdk.config.AttrConfig
import java.security.MessageDigest

/** The user info key: SHA-256 of the SDK's dev token, so only the token's holder can read it. */
fun getKey(): ByteArray =
    MessageDigest.getInstance("SHA-256").digest(AttrConfig.devToken.toByteArray(Charsets.UTF_8))
