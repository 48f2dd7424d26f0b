/*
 * Tests ObjectPool as a stack capped at its first constructor argument, with the second argument
 * choosing whether duplicate releases are checked.
 */
package app.pool

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ObjectPoolTest {

    @Test
    fun acquiresLastReleasedFirstAndKeepsNoMoreThanTheMaximum() {
        // The pool holds at most 2 items, and mode 1 checks duplicates.
        val pool = ObjectPool(2, 1)
        val first = Any()
        val second = Any()
        assertNull(pool.acquire())
        assertTrue(pool.release(first))
        assertTrue(pool.release(second))
        // A release beyond the cap is refused with false, and the item is not kept.
        assertFalse(pool.release(Any()))
        // The pool is last in, first out, and it returns null once it is empty.
        assertSame(second, pool.acquire())
        assertSame(first, pool.acquire())
        assertNull(pool.acquire())
    }

    @Test
    fun checksForDuplicatesOnlyOutsideModeZero() {
        val item = Any()
        val checked = ObjectPool(3, 1)
        checked.release(item)
        // Releasing the same item twice throws IllegalStateException and leaves the pool size at
        // one.
        val error = runCatching { checked.release(item) }.exceptionOrNull()
        assertTrue(error is IllegalStateException)
        assertEquals(1, checked.poolSize)

        val unchecked = ObjectPool(3, 0)
        unchecked.release(item)
        // Mode 0 accepts the same item twice, so the pool holds it twice.
        assertTrue(unchecked.release(item))
        assertEquals(2, unchecked.poolSize)
    }

    @Test(expected = IllegalArgumentException::class)
    fun rejectsAMaximumBelowOne() {
        ObjectPool(0, 0)
    }
}
