/*
 * Thin static wrappers over Kotlin collection functions, made callable from Java.
 */
package util.readonly

/** Small lookups over arrays and maps used by the editor, settings and sticker screens. */
object CollectionUtils {
    /** Position of [element] in [array] (equals), or -1 when absent. */
    @JvmStatic
    fun <T> indexOf(element: T, array: Array<out T>): Int = array.indexOf(element)

    /**
     * The value under [key]; a map made with withDefault answers its default for a missing key,
     * any other map null.
     */
    @JvmStatic
    fun getValue(key: Any?, map: Map<*, *>): Any? {
        // The cast is unchecked, but getValue only reads, so a key of an unexpected type simply
        // misses.
        @Suppress("UNCHECKED_CAST")
        val typed = map as Map<Any?, Any?>
        return try {
            // getValue throws for a missing key unless the map has a default. Catching that makes
            // a missing key and a stored null both read as null.
            typed.getValue(key)
        } catch (e: NoSuchElementException) {
            null
        }
    }

    /** A mutable copy of [map] with every non-null value as text; null values are left out. */
    @JvmStatic
    fun toMap(map: Map<String, Any?>): MutableMap<String, String> {
        // A LinkedHashMap keeps the source map's iteration order; for example {"a":1,"b":null}
        // becomes {"a":"1"}.
        val result = LinkedHashMap<String, String>()
        for ((key, value) in map) {
            if (value != null) result[key] = value.toString()
        }
        return result
    }
}
