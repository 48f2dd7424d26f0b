/*
 * Supplies a new cached thread pool each time it is invoked.
 */
package app.threads

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object CachedThreadPoolFactory : () -> ExecutorService {
    override fun invoke(): ExecutorService = Executors.newCachedThreadPool()
}
