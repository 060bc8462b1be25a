/*
 * Steps unsigned longs from first toward last and ends once it returns last. For example, first
 * 10, last 4 and step -3 yield 10, 7, 4. Last must be reachable in whole steps.
 */
package app.ranges

internal class ULongRangeIterator(
    first: ULong,
    last: ULong,
    private val step: Long,
) : Iterator<ULong> {
    private val last: ULong = last.toULong()
    private var hasNextValue: Boolean = if (step > 0L) first <= last else first >= last
    private var next: ULong =
        if (hasNextValue) first.toULong() else last.toULong()

    public override fun hasNext(): Boolean = hasNextValue

    public override fun next(): ULong {
        val value = next
        if (value == last) {
            if (!hasNextValue) throw NoSuchElementException()
            hasNextValue = false
        } else {
            // A negative step becomes a large ULong, so the wrapping addition subtracts: step -3
            // turns 10 into 7.
            next += step.toULong()
        }
        return value
    }

}
