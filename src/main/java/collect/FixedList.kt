package collect

/** Makes unmodifiable lists. */
object FixedList {
    /** A list of the first size elements of array, which it keeps without copying. */
    @JvmStatic
    fun fromArray(size: Int, array: Array<Any?>): FixedArrayList = FixedArrayList(array, size)
}
