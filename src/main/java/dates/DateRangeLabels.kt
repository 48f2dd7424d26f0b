package dates

/** The start and end labels of a date range; either may be missing. */
data class DateRangeLabels(val first: String?, val second: String?)
