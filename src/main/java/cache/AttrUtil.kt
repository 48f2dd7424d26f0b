package cache

import dev.deeplink.sdk.config.AttrConfig
import java.io.File
import java.security.MessageDigest

/** The signed request's sign, and file removal. */
object AttrUtil {
    /** MD5 (lower-case hex) of the sorted request string followed by the dev token. */
    fun sign(content: String): String =
        MessageDigest.getInstance("MD5").digest((content + AttrConfig.devToken).toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    fun delete(file: File): Boolean = try { file.delete() } catch (e: Exception) { false }
}
