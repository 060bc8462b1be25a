/*
 * get reads the backing array directly; size, not the array's length, bounds every index.
 */
package collect

/** An unmodifiable list over the first size slots of an array. */
class FixedArrayList(private val elements: Array<Any?>, override val size: Int) : AbstractList<Any?>() {
    override fun get(index: Int): Any? {
        // With size 3, index 3 throws.
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("index $index, size $size")
        return elements[index]
    }
}
