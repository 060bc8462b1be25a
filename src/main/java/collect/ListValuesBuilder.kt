/*
 * Each build call returns a new, empty map that keeps keys in insertion order.
 */
package collect

/** Builds a multimap whose values per key are kept in lists; owner is what asked for it. */
class ListValuesBuilder(@JvmField val owner: Any) {
    fun build(): MutableMap<Any?, MutableList<Any?>> = LinkedHashMap()
}
