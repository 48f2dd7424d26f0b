package app.crypto

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/** SHA-256 of the account id; its first 12 bytes are the nonce of the user info encryption. */
fun hashAccountId(accountId: String): ByteArray =
    MessageDigest.getInstance("SHA-256").digest(accountId.toByteArray(Charsets.UTF_8))

/** AES-GCM of the user info JSON, Base64 (no wrap). Throws when the key or nonce is unfit. */
fun encryptUserInfoString(json: String, key: ByteArray, fingerprint: ByteArray): String {
    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
    cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, fingerprint.copyOf(12)))
    return Base64.encodeToString(cipher.doFinal(json.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
}
