/*
 * Gives short names to standard kotlin.text string operations, several with an argument fixed in
 * place such as a pad character, a delimiter, a suffix or case-insensitive matching. Each function
 * only forwards to the library call, so empty input, missing delimiters and out-of-range indices
 * behave as that call does. Functions taking a defaultMask replace an argument with its default
 * when the matching bit is set.
 */
@file:JvmMultifileClass
@file:JvmName("StringsLeftoversKt")

package kotlin.text

import kotlin.random.Random

public fun CharSequence.A(string: String): Int = lastIndexOf(string)

public fun String.B(): Sequence<String> = lineSequence()

public fun String.C(length: Int): String = padEnd(length)

/**
 * Pads on the left with zeros, so "7".D(3) gives 007; strings already that long are unchanged.
 */
public fun String.D(length: Int): String = padStart(length, '0')

/**
 * Draws from a fixed 30-character set that has no 0, 1, i, l, o or u, and the same seeded Random
 * gives the same sequence.
 */
public fun E(random: Random): Char =
    "23456789abcdefghjkmnpqrstvwxyz".random(random)

/**
 * Compares length characters of Infinity ignoring case, so "-inf".F(1, 3) is true; a range past
 * either end gives false.
 */
public fun String.F(startIndex: Int, length: Int): Boolean =
    regionMatches(startIndex, "Infinity", 0, length, true)

public fun String.G(
    startIndex: Int,
    other: String,
    otherStartIndex: Int,
    length: Int,
): Boolean = regionMatches(startIndex, other, otherStartIndex, length)

public fun String.H(prefix: String): String = removePrefix(prefix)

public fun String.I(suffix: String): String = removeSuffix(suffix)

/**
 * A string wrapped in double quotes loses both of them, while one with a quote at only one end is
 * returned unchanged.
 */
public fun String.J(): String = removeSurrounding("\"")

public fun String.K(n: Int): String = repeat(n)

public fun String.L(
    oldChar: Char,
    newChar: Char,
): String = replace(oldChar, newChar)

public fun String.M(
    oldValue: String,
    newValue: String,
): String = replace(oldValue, newValue)

/**
 * Throws unless the string has exactly one character.
 */
public fun String.N(): Char = single()

public fun CharSequence.O(delimiters: CharArray): List<String> =
    split(*delimiters)

// Each set bit of defaultMask makes the matching argument fall back to its default.
public fun CharSequence.P(delimiters: Array<out String>, limit: Int, defaultMask: Int): List<String> =
    split(*delimiters, limit = if ((defaultMask and 4) != 0) 0 else limit)

public fun String.Q(prefix: String): Boolean =
    startsWith(prefix, true)

public fun String.R(prefix: String, startIndex: Int): Boolean =
    startsWith(prefix, startIndex, true)

public fun CharSequence.S(char: Char): Boolean = startsWith(char)

public fun String.T(prefix: String): Boolean = startsWith(prefix)

public fun String.U(prefix: String, startIndex: Int): Boolean =
    startsWith(prefix, startIndex)

/**
 * The constant has no hyphen, so the empty fallback is returned.
 */
public fun V(): String = "18.6.1".substringAfter("-", "")

public fun String.W(): String = substringAfter('$')

public fun String.X(delimiter: String): String =
    substringAfter(delimiter)

/**
 * For a.b.txt this gives txt, and with no dot the result is empty.
 */
public fun String.Y(): String = substringAfterLast('.', "")

public fun String.Z(delimiter: Char): String =
    substringAfterLast(delimiter)

public fun String.a0(delimiter: String): String =
    substringAfterLast(delimiter)

public fun String.b0(): String = substringBefore('!')

public fun String.c0(delimiter: String): String =
    substringBefore(delimiter)

/**
 * For a/b/c this gives a/b, and with no slash the whole string is returned.
 */
public fun String.d0(): String = substringBeforeLast('/')

public fun String.e0(delimiter: String): String =
    substringBeforeLast(delimiter)

public fun String.f0(): String = trimMargin()

public fun StringBuilder.m() {
    clear()
}

public fun String.n(string: String): Boolean =
    contains(string, true)

public fun CharSequence.o(char: Char): Boolean = contains(char)

public fun CharSequence.p(other: CharSequence): Boolean =
    contains(other)

public fun String.q(): String = drop(1)

/**
 * The match ignores case, so Foo.CLASS matches.
 */
public fun String.r(): Boolean = endsWith(".class", true)

public fun CharSequence.s(char: Char): Boolean = endsWith(char)

public fun String.t(suffix: String): Boolean = endsWith(suffix)

/**
 * Null-safe: two nulls are equal, and null against a string is false.
 */
public fun String?.u(other: String?): Boolean = equals(other, true)

public fun String?.v(other: String?): Boolean = equals(other, false)

/**
 * Gives null for an empty string instead of throwing.
 */
public fun String.w(): Char? = firstOrNull()

// Each set bit of defaultMask makes the matching argument fall back to its default.
public fun CharSequence.x(char: Char, startIndex: Int, defaultMask: Int): Int =
    indexOf(char, if ((defaultMask and 2) != 0) 0 else startIndex)

// Each set bit of defaultMask makes the matching argument fall back to its default.
public fun CharSequence.y(string: String, startIndex: Int, defaultMask: Int): Int =
    indexOf(string, if ((defaultMask and 2) != 0) 0 else startIndex)

// Each set bit of defaultMask makes the matching argument fall back to its default.
public fun CharSequence.z(char: Char, startIndex: Int, defaultMask: Int): Int =
    lastIndexOf(char, if ((defaultMask and 2) != 0) lastIndex else startIndex)
