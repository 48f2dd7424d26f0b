/*
 * Holds one shared, lazily created cached thread pool and a flag.
 */
package app.threads

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 线程池管理工具类
 */
object ThreadPools {

    val executor by lazy(CachedThreadPoolFactory)

    val initialized = AtomicBoolean(false)
}
