package collect

import java.util.NoSuchElementException

/**
 * An endless iterator over [iterable] that yields each element together with its index
 * and starts again at the first element after the last one. It first advances by [start]
 * elements. [next] throws [NoSuchElementException] when [iterable] is empty.
 */
class CyclicIterator<T>(
    @JvmField val iterable: Iterable<T>,
    start: Int,
) : Iterator<IndexedValue<T>> {

    @JvmField var iterator = iterable.withIndex().iterator()

    init {
        // Skipping wraps around, so with 3 elements and start 4 the first next yields index 1.
        for (i in 0 until start) {
            next()
        }
    }

    override fun hasNext(): Boolean {
        return iterator.hasNext() || iterable.iterator().hasNext()
    }

    override fun next(): IndexedValue<T> {
        if (!iterator.hasNext()) {
            // The fresh iterator restarts indices at 0.
            iterator = iterable.withIndex().iterator()
            if (!iterator.hasNext()) throw NoSuchElementException()
        }
        return iterator.next()
    }

}
