/*
 * Growth rule for array builders.
 */
package buffers

/** How array-backed builders grow. */
object CapacityPolicy {
    /** Grows by half plus one, at least to minCapacity; negative minCapacity means overflow. */
    @JvmStatic
    fun expandedCapacity(oldCapacity: Int, minCapacity: Int): Int {
        if (minCapacity < 0) throw AssertionError("cannot store more than MAX_VALUE elements")
        var newCapacity = oldCapacity + (oldCapacity shr 1) + 1
        // Example: old capacity 10 grows to 16; if 40 is needed, 16 < 40, so highestOneBit(39) * 2
        // gives 64.
        if (newCapacity < minCapacity) newCapacity = Integer.highestOneBit(minCapacity - 1) shl 1
        // Either step can go past Int.MAX_VALUE and wrap negative; a negative result is clamped to
        // MAX_VALUE.
        if (newCapacity < 0) newCapacity = Int.MAX_VALUE
        return newCapacity
    }
}
