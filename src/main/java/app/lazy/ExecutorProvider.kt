/*
 * A lambda that creates a new single-thread executor each time it is invoked.
 */
package app.lazy

import java.util.concurrent.Executors

internal val ExecutorProvider = {
    Executors.newSingleThreadExecutor()
}
