package flow

/** Activity callbacks are registered once per process. */
object ActivityCallbackRegistrar {
    var registered = false
}
