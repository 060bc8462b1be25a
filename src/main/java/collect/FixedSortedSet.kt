/*
 * Sorts the given elements once when built, and serves size and iteration from that sorted list.
 */
package collect

/** An unmodifiable set kept sorted by orderComparator. */
class FixedSortedSet(@JvmField val orderComparator: Comparator<Any?>, elements: Collection<Any?>) :
    AbstractSet<Any?>(), OrderedIterable {
    /**
     * distinct keeps the first of equal elements.
     */
    private val items: List<Any?> = elements.sortedWith(orderComparator).distinct()

    override val size: Int get() = items.size

    override fun iterator(): Iterator<Any?> = items.iterator()
}
