/*
 * Answers DNS lookups from a local DnsCache first and otherwise hands the work to the resolver's
 * thread pool. resolve delivers a fresh cached entry straight to the callback. It submits a
 * one-host TaskRunnable on a miss, on an expiry, or when sync skips the cache. prefetch submits
 * one batched TaskRunnable holding only the hosts that missed. The resolver is created lazily and
 * cast to HttpDnsResolver at each use.
 */
package dns

import android.content.Context

import dev.deeplink.httpdns.DNSInfoCallback
import dev.deeplink.httpdns.config.HttpDNSConfig

import dnscache.DnsCache

import app.httpdns.HttpDnsResolver
import app.httpdns.TaskRunnable

import suppliers.CacheSupplier
import suppliers.HostListSupplier
import suppliers.ExecutorSupplier

import app.task.ContextTask

import java.util.concurrent.Future

class DnsInfoProvider(val context: Context, val config: HttpDNSConfig) {
    var shutdown = false

    val cache: DnsCache = DnsCache().apply {
        // The qualified receiver is needed because inside apply a bare config names the cache's
        // own property and would assign it to itself.
        this.config = this@DnsInfoProvider.config
        cacheSupplier = lazy(CacheSupplier.create)
        executorSupplier = lazy(ExecutorSupplier.create)
        hostListSupplier = lazy(HostListSupplier.create)
    }
    val resolver: Lazy<Any?> = lazy(ContextTask(this, 10))

    var enabled: Boolean = true

    var networkListener: DnsNetworkListener? = null

    /**
     * 请求 DNS 信息
     */
    fun resolve(
        host: String,
        sync: Boolean,
        callback: DNSInfoCallback?,
    ): Future<*>? {
        // 跳过缓存，直接提交任务
        if (sync) {
            // Here the cache is not read and this call does not wait; the returned Future is the
            // only handle on the result.
            val value = resolver.value as HttpDnsResolver
            return value.threadPool.value.submit(
                TaskRunnable(
                    callback,
                    value,
                    host,
                    0,
                ),
            )
        }

        // 先检查缓存
        val cached = cache.get(host)
        if (cached != null && !cached.isExpired) {
            // 缓存命中，直接回调成功
            callback?.onSuccess(cached)
            // Null means no task was started, and the callback has already run on the calling
            // thread.
            return null
        }

        // 缓存未命中或已过期，提交异步任务
        if (cached != null) {
            DnsLogger.log("DNSInfoProvider", "cache expired host:$host")
        }

        val value = resolver.value as HttpDnsResolver
        return value.threadPool.value.submit(
            TaskRunnable(
                callback,
                value,
                host,
                0,
            ),
        )
    }

    fun prefetch(hosts: List<String>) {
        val missList = mutableListOf<String>()

        hosts.forEach { host ->
            val info = cache.get(host)
            if (info == null || info.isExpired) {
                // 缓存未命中或已过期，需要预取
                if (info != null) {
                    DnsLogger.log("DNSInfoProvider", "cache expired host:$host")
                }
                // Duplicates are kept and all misses share one task: for [a, b] with a fresh entry
                // for a, only [b] is submitted.
                missList.add(host)
            } else {
                // 缓存命中，跳过预取
                DnsLogger.log("DNSInfoProvider", "cache hit host:$host info:$info")
            }
        }

        // 只对未命中或过期的域名进行预取
        if (missList.isNotEmpty()) {
            val value = resolver.value as HttpDnsResolver
            value.threadPool.value.submit(TaskRunnable(null, value, missList, 10))
        }
    }
}
