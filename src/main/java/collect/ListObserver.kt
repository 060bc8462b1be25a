/*
 * Each call names a range by its first position and the number of positions it covers.
 */
package collect

/** Told by [ObservedList] which range of positions was inserted, removed or changed. */
interface ListObserver<T> {
    fun insert(position: Int, count: Int)

    fun remove(position: Int, count: Int)

    fun change(position: Int, count: Int)
}
