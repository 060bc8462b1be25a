/*
 * Pure arithmetic with no lookup: values(3) gives [1, 2, 3], ordinal(3) gives 2, and ordinal(0),
 * the null code, gives -1.
 */
package enums

/**
 * Enums kept as ints (ordinal + 1, 0 stands for null). values(count) lists the constants of an
 * enum with count entries, ordinal(value) turns a constant back into its ordinal.
 */
object EnumValues {
    @JvmStatic
    fun values(count: Int): IntArray = IntArray(count) { it + 1 }

    @JvmStatic
    fun ordinal(value: Int): Int = value - 1
}
