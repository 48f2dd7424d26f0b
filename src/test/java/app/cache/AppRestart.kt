package app.cache

/** What a new process starts with: KVCache with no layer picked or opened and an empty memory layer (the stored layers stay). */
fun restartKVCache() {
    @Suppress("UNCHECKED_CAST")
    (KVCache::class.java.getDeclaredField("caches").apply { isAccessible = true }.get(KVCache) as List<PersistentCache>).forEach {
        PersistentCache::class.java.getDeclaredField("prefs").apply { isAccessible = true }.set(it, null)
    }
    KVCache::class.java.getDeclaredField("fallback").apply { isAccessible = true }.set(KVCache, null)
    @Suppress("UNCHECKED_CAST")
    (KVCache::class.java.getDeclaredField("memoryCache\$delegate").apply { isAccessible = true }.get(KVCache) as Lazy<MemoryCache>).value.map.clear()
}
