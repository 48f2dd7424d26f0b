package unnamed

import android.util.Log

/**
 * String joining and prefixed logging shared by the app's channels and helpers.
 */
object LogFormatter {

    @JvmStatic
    fun format(vararg parts: Any?): String = parts.joinToString("")

    @JvmStatic
    fun formatError(prefix: String, message: String?): String = prefix + message

    @JvmStatic
    fun appendAndClose(builder: StringBuilder, value: Int, end: Char): String =
        builder.append(value).append(end).toString()

    /** Marks a value as used; nothing is done with it. */
    @JvmStatic
    fun consume(value: Any?) {
    }

    @JvmStatic
    fun log(prefix: String, message: String?, tag: String) {
        Log.d(tag, prefix + message)
    }

    @JvmStatic
    fun logPrefixed(prefix: String, message: String?, tag: String) = logError(prefix, message, tag)

    @JvmStatic
    fun logWarning(prefix: String, message: String?, tag: String) {
        Log.w(tag, prefix + message)
    }

    @JvmStatic
    fun logError(prefix: String, message: String?, tag: String) {
        Log.e(tag, prefix + message)
    }
}
