/*
 * A lambda that creates a new English-locale millisecond timestamp formatter on each call.
 */
package app.lazy

import java.text.SimpleDateFormat
import java.util.Locale

internal val DateFormatProvider = {
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH)
}
