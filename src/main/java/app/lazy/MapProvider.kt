/*
 * A lambda that returns a new thread-safe map that takes any keys and values.
 */
package app.lazy

import java.util.concurrent.ConcurrentHashMap

internal val MapProvider = {
    ConcurrentHashMap<Any, Any>()
}
