package app.lifecycle

/** Holds the start callback that does nothing. */
object NullCallback {
    val NULL: () -> Unit = {}
}
