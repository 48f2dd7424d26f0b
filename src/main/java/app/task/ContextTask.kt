package app.task

import android.content.Context
import android.content.Intent
import app.filelog.FileLogger
import app.httpdns.HttpDnsResolver
import dev.deeplink.guard.log.DaemonLogger
import dev.deeplink.guard.watchdog.BackgroundService
import dns.DnsInfoProvider
import java.util.concurrent.LinkedBlockingQueue

/**
 * A task on a target picked by kind: 7 makes a FileLogger's bounded line queue; 9 retries starting BackgroundService;
 * 10 makes a DnsInfoProvider's HTTP DNS resolver.
 */
class ContextTask(private val target: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        7 -> LinkedBlockingQueue<String>((target as FileLogger).config.bufferCapacity)
        10 -> HttpDnsResolver(target as DnsInfoProvider)
        9 -> {
            val context = target as Context
            try {
                context.startService(Intent(context, BackgroundService::class.java))
            } catch (e: Exception) {
                DaemonLogger.e("BackgroundService", "retry failed -> ${e.message}")
                null
            }
        }
        else -> throw IllegalArgumentException("unknown kind $kind")
    }
}
