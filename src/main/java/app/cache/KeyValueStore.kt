package app.cache

/** The memory layer's typed reads. */
interface KeyValueStore {
    fun getInt(key: String, default: Int): Int
    fun getInstallTime(): Long
}
