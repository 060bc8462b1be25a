/*
 * Pure integer arithmetic that never touches an enum class, so count must equal the enum's number
 * of constants.
 */
package app.option

/**
 * Enums kept as ints (ordinal + 1, 0 stands for null), as in enums.EnumValues: values(count) lists
 * the constants of an enum with count entries, ordinal(value) turns a constant back into its
 * ordinal. Callers use several names for the same helpers.
 */
object EnumUtils {
    @JvmStatic
    fun values(count: Int): IntArray = IntArray(count) { it + 1 }

    @JvmStatic
    fun valuesFor(count: Int): IntArray = values(count)

    /**
     * 1 gives 0, and the null code 0 gives -1.
     */
    @JvmStatic
    fun ordinal(value: Int): Int = value - 1

    @JvmStatic
    fun ordinalOf(value: Int): Int = ordinal(value)

    /** The code of a constant whose codes follow its declaration order (0 for the first). */
    @JvmStatic
    fun code(value: Int): Int = ordinal(value)
}
