/*
 * Keeps released instances in a fixed-size array that works as a stack. release pushes at index
 * poolSize, and acquire pops the most recently released instance or returns null when the pool is
 * empty. The class has no locking of its own.
 */
package app.pool

/**
 * A simple object pool with a fixed maximum size. In any mode other than 0,
 * releasing an instance that is already pooled throws.
 */
open class ObjectPool(maxPoolSize: Int, val mode: Int) {

    /**
     * Slots 0 until poolSize hold pooled instances, and every slot above them is null.
     */
    var poolSize: Int = 0

    val pool: Array<Any?>

    init {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        pool = arrayOfNulls(maxPoolSize)
    }

    open fun acquire(): Any? {
        if (poolSize > 0) {
            val lastPooledIndex = poolSize - 1
            val instance = pool[lastPooledIndex]
            // Clearing the slot drops the pool's reference to the instance it hands out.
            pool[lastPooledIndex] = null
            poolSize--
            return instance
        }
        return null
    }

    open fun release(instance: Any?): Boolean {
        if (mode != 0) {
            var isInPool = false
            // The duplicate check compares by identity, so it scans up to poolSize slots on every
            // release.
            for (i in 0 until poolSize) {
                if (pool[i] === instance) {
                    isInPool = true
                    break
                }
            }
            check(!isInPool) { "Already in the pool!" }
        }
        // When the pool is full, the instance is not stored and false is returned.
        if (poolSize < pool.size) {
            pool[poolSize] = instance
            poolSize++
            return true
        }
        return false
    }
}
