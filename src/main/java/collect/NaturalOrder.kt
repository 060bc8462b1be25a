/*
 * Orders values by the first value's own compareTo; callers share the single instance.
 */
package collect

/** The natural ordering of Comparable values. */
class NaturalOrder private constructor() : Comparator<Any?> {
    /**
     * A null or non-Comparable first value throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int = (a as Comparable<Any?>).compareTo(b)

    companion object {
        @JvmField
        val instance = NaturalOrder()
    }
}
