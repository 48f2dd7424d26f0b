package app.lifecycle

import android.util.Base64
import java.security.PublicKey
import java.security.Signature

object AfReporter {

    /**
     * The licence server's public key. It belongs to the SDK's maker and is not in the project, so
     * there is none and no licence reply verifies.
     */
    fun publicKey(): PublicKey? = null

    /** Whether sign (Base64) is an SHA256withRSA signature over data by key. */
    fun verify(data: String, sign: String, key: PublicKey?): Boolean {
        if (key == null) return false
        val signature = Signature.getInstance("SHA256withRSA")
        signature.initVerify(key)
        signature.update(data.toByteArray())
        return signature.verify(Base64.decode(sign, Base64.NO_WRAP))
    }
}
