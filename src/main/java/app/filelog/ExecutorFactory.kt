package app.filelog

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Factory for creating the single-thread executor used by FileLogger.
 */
internal object ExecutorFactory : () -> ExecutorService {
    override fun invoke(): ExecutorService {
        // Each call returns a new executor; lazy keeps one per FileLogger.
        return Executors.newSingleThreadExecutor()
    }
}
