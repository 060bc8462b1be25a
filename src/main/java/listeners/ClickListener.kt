/*
 * Takes no arguments, so a listener cannot tell from the call which preference was clicked.
 */
package listeners

/** Told when a preference whose own click handling is disabled (a premium-only one) is clicked. */
interface ClickListener {
    fun onClick()
}
