package suppliers

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The single thread that writes the DNS cache to its preferences. */
object ExecutorSupplier {
    val create: () -> ExecutorService = { Executors.newSingleThreadExecutor() }
}
