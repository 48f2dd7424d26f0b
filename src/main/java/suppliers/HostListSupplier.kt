package suppliers

import java.util.concurrent.CopyOnWriteArrayList

/** The hosts the DNS cache has answers for, refreshed after a network change. */
object HostListSupplier {
    val create: () -> CopyOnWriteArrayList<String> = { CopyOnWriteArrayList() }
}
