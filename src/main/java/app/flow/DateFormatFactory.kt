/*
 * Builds a new English-locale SimpleDateFormat from the MONTH_DAY_YEAR pattern on every call.
 */
package app.flow

import java.text.SimpleDateFormat
import java.util.Locale

object DateFormatFactory : () -> SimpleDateFormat {
    override fun invoke() = SimpleDateFormat(DatePattern.MONTH_DAY_YEAR.get(), Locale.ENGLISH)
}
