/*
 * Names date-format patterns: abbreviated month, two-digit day, four-digit year.
 */
package app.flow

enum class DatePattern(private val pattern: String) {
    MONTH_DAY_YEAR("MMM dd, yyyy");

    fun get(): String = pattern
}
