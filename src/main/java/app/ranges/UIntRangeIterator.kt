/*
 * Steps unsigned ints from first toward last and ends once it returns last. For example, first 1,
 * last 7 and step 3 yield 1, 4, 7. Last must be reachable in whole steps.
 */
package app.ranges

internal class UIntRangeIterator(
    first: UInt,
    last: UInt,
    private val step: Int,
) : Iterator<UInt> {
    private val last: UInt = last.toUInt()
    private var hasNextValue: Boolean = if (step > 0) first <= last else first >= last
    private var next: UInt =
        if (hasNextValue) first.toUInt() else last.toUInt()

    override fun hasNext(): Boolean = this.hasNextValue

    public override fun next(): UInt {
        val value = next
        if (value == last) {
            if (!hasNextValue) throw NoSuchElementException()
            hasNextValue = false
        } else {
            // A negative step becomes a large UInt, so the wrapping addition subtracts: step -2
            // turns 9 into 7.
            next += step.toUInt()
        }
        return value
    }

}
