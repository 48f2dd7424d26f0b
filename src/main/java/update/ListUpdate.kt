package update

/** A list of updates handed to a ResultCallback. */
class ListUpdate(val items: List<Any?>)
