/*
 * An ArrayList that reports the mutations it overrides to each registered observer, after the
 * underlying list has applied them. Each report is a start position and a count. Insertions report
 * insert, removals report remove, and set reports change. Observers can then mirror the list
 * without comparing old and new contents.
 */
package collect


class ObservedList<T> : ArrayList<T>() {
    @JvmField val observers = ArrayList<ListObserver<T>>()

    override fun add(element: T): Boolean {
        val ret = super.add(element)
        for (observer in observers) {
            // After super.add, the new element sits at the last index, so its position is size -
            // 1.
            observer.insert(size - 1, 1)
        }
        return ret
    }

    override fun addAll(elements: Collection<T>): Boolean {
        val ret = super.addAll(elements)
        for (observer in observers) {
            // Appended elements fill the tail. For example, size 3 plus 2 elements gives size 5
            // and insert(3, 2). An empty collection still notifies, with a count of 0.
            observer.insert(size - elements.size, elements.size)
        }
        return ret
    }

    override fun clear() {
        // The size is captured first because it is zero after clearing; an empty list notifies
        // nobody.
        val currentSize = size
        super.clear()
        if (currentSize > 0) {
            for (observer in observers) {
                observer.remove(0, currentSize)
            }
        }
    }

    override fun remove(element: T): Boolean {
        // The index must be looked up before removal. It is the first equal element, which is the
        // one super.remove deletes.
        val position = indexOf(element)
        val ret = super.remove(element)
        if (ret) {
            for (observer in observers) {
                observer.remove(position, 1)
            }
        }
        return ret
    }

    override fun removeRange(fromIndex: Int, toIndex: Int) {
        super.removeRange(fromIndex, toIndex)
        // An empty range changes nothing, so observers are not told.
        if (toIndex - fromIndex > 0) {
            for (observer in observers) {
                observer.remove(fromIndex, toIndex - fromIndex)
            }
        }
    }

    override fun set(index: Int, element: T): T {
        val old = super.set(index, element)
        for (observer in observers) {
            observer.change(index, 1)
        }
        return old
    }

    override fun add(index: Int, element: T) {
        super.add(index, element)
        for (observer in observers) {
            observer.insert(index, 1)
        }
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        val ret = super.addAll(index, elements)
        for (observer in observers) {
            observer.insert(index, elements.size)
        }
        return ret
    }

    override fun removeAt(index: Int): T {
        val ret = super.removeAt(index)
        for (observer in observers) {
            observer.remove(index, 1)
        }
        return ret
    }
}
