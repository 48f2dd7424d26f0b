/*
 * Exposes thin wrappers over the standard array functions copyInto, joinToString, joinTo, fill,
 * drop and toCollection, each fixing some arguments such as a bracketed, comma-joined format. The
 * file sits in the kotlin.collections package under a multifile JVM class. The suppressed
 * visibility checks let s take the internal Symbol type. Where a defaultMask parameter appears, a
 * set bit replaces the matching argument with its default, so a null for that argument is then
 * allowed.
 */
@file:JvmMultifileClass
@file:JvmName("ArraysLeftoversKt")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlin.collections

import transforms.ByteElementTransform

import kotlinx.coroutines.internal.Symbol

/**
 * Joins with a bare comma, so shortArrayOf(1, 2) gives [1,2].
 */
public fun A(ss: ShortArray): String = ss.joinToString(",", "[", "]")

/**
 * Appends into the passed list and returns that same list, keeping its earlier elements.
 */
public fun B(os: Array<out Any?>, list: ArrayList<Any?>): Collection<Any?> =
    os.toCollection(list)

/**
 * Copies the half-open range from startIndex until endIndex to the start of destination; a
 * reversed range or one that does not fit throws.
 */
public fun j(
    source: CharArray,
    destination: CharArray,
    startIndex: Int,
    endIndex: Int,
) {
    source.copyInto(destination, 0, startIndex, endIndex)
}

/**
 * With offset 2, start 1 and end 3, source[1] and source[2] land at destination[2] and
 * destination[3].
 */
public fun k(
    source: IntArray,
    destination: IntArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int,
) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun l(
    source: LongArray,
    destination: LongArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int,
) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun m(
    source: Array<Any?>,
    destination: Array<Any?>,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int,
) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun n(
    source: ShortArray,
    destination: ShortArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int,
) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun o(
    source: ByteArray,
    destination: ByteArray,
    startIndex: Int,
    endIndex: Int,
) {
    source.copyInto(destination, 0, startIndex, endIndex)
}

public fun <T : Any?> p(
    source: Array<T>,
    destination: Array<T>,
) {
    source.copyInto(destination)
}

/**
 * Skips the first two elements, so an array of two or fewer gives an empty list.
 */
public fun <T : Any?> q(os: Array<out T>): List<T> = os.drop(2)

public fun r(
    array: IntArray,
    value: Int,
): Unit = array.fill(value)

internal fun s(
    array: Array<Any?>,
    value: Symbol,
): Unit = array.fill(value)

/**
 * A null transform leaves element conversion to joinTo, and the separator stays the default comma
 * and space.
 */
public fun <T : Any?> t(os: Array<T>, builder: StringBuilder, transform: ((T) -> CharSequence)?) {
    os.joinTo(builder, prefix = "<", postfix = ">", transform = transform)
}

// Each set bit of defaultMask makes the matching argument fall back to its default.
public fun u(
    bs: ByteArray,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ByteElementTransform?,
    defaultMask: Int,
): String = bs.joinToString(
    if ((defaultMask and 1) != 0) ", " else separator!!,
    if ((defaultMask and 2) != 0) "" else prefix!!,
    if ((defaultMask and 4) != 0) "" else postfix!!,
    transform = if ((defaultMask and 32) != 0) null else transform,
)

public fun DoubleArray.v(): String = joinToString(",", "[", "]")

public fun FloatArray.w(): String = joinToString(",", "[", "]")

public fun IntArray.x(): String = joinToString(",", "[", "]")

public fun LongArray.y(): String = joinToString(",", "[", "]")

// Each set bit of defaultMask makes the matching argument fall back to its default.
public fun <T : Any?> z(
    os: Array<T>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    defaultMask: Int,
): String = os.joinToString(
    if ((defaultMask and 1) != 0) ", " else separator!!,
    if ((defaultMask and 2) != 0) "" else prefix!!,
    if ((defaultMask and 4) != 0) "" else postfix!!,
)
