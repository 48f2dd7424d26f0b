package config

import java.util.concurrent.CopyOnWriteArrayList

/** The SDK's process-wide settings store. */
object ConfigRepository {
    // The public IPs detected in this process, shared by every detector; empty until one detection
    // has found some.
    private val clientIps: MutableList<String> = CopyOnWriteArrayList()

    fun getClientIps(): MutableList<String> = clientIps
}
