/*
 * Walks primitive arrays, lists or object arrays through one untyped Iterator, and returns
 * primitive integers as their unsigned counterparts. The constructor fixes a kind tag, and every
 * hasNext and next call branches on that tag to cast the stored array. Both methods share the
 * public index field, which always points at the next element to read.
 */
package app.runtime

import kotlin.collections.AbstractList

// kind: 0 byte array, 1 int array, 2 long array, 3 short array, 4 list, 5 object array
internal open class ArrayIterator private constructor(
    private val kind: Int,
    private val array: Any
) : Iterator<Any?> {
    /**
     * Each constructor picks the tag matching its array type, so the private constructor never
     * sees a mismatched pair.
     */
    constructor(array: Array<*>) : this(5, array)
    constructor(array: ByteArray) : this(0, array)
    constructor(array: IntArray) : this(1, array)
    constructor(array: LongArray) : this(2, array)
    constructor(array: ShortArray) : this(3, array)
    constructor(array: AbstractList<*>) : this(4, array)

    /**
     * A plain public field, so callers can read or reset the position directly.
     */
    @JvmField
    var index = 0

    final override fun hasNext(): Boolean = when (kind) {
        0 -> index < (array as ByteArray).size
        1 -> index < (array as IntArray).size
        2 -> index < (array as LongArray).size
        3 -> index < (array as ShortArray).size
        4 -> index < (array as AbstractList<*>).size
        else -> index < (array as Array<*>).size
    }

    final override fun next(): Any? = when (kind) {
        // Bytes come back as UByte, so a stored -1 is returned as 255; the int, long and short
        // branches convert the same way.
        0 -> if (index < (array as ByteArray).size) (array as ByteArray)[index++].toUByte() else throw NoSuchElementException(
            index.toString()
        )
        1 -> if (index < (array as IntArray).size) (array as IntArray)[index++].toUInt() else throw NoSuchElementException(
            index.toString()
        )
        2 -> if (index < (array as LongArray).size) (array as LongArray)[index++].toULong() else throw NoSuchElementException(
            index.toString()
        )
        3 -> if (index < (array as ShortArray).size) (array as ShortArray)[index++].toUShort() else throw NoSuchElementException(
            index.toString()
        )
        // Unlike the primitive branches, this one signals the end with a NoSuchElementException
        // that has no message.
        4 -> if (hasNext()) (array as AbstractList<*>)[index++] else throw NoSuchElementException()
        else -> try {
            (array as Array<*>)[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // index++ has already run before the out-of-bounds read throws, so it is stepped back
            // and later calls report the same end position.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
