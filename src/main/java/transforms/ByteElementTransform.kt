package transforms

/**
 * Renders one byte of an array as text, as the transform of ArraysKt.u.
 */
interface ByteElementTransform : (Byte) -> CharSequence
