/*
 * Creates a new MemoryCache on each call, serving as a lazy initializer.
 */
package app.cache

object MemoryCacheFactory: () -> MemoryCache {
    override fun invoke(): MemoryCache {
        return MemoryCache()
    }

}
