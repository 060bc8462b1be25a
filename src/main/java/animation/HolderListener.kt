/*
 * Callback interface through which an animator holder reports each state change.
 */
package animation

/** Told when an [AnimatorHolder] moves to another state. */
interface HolderListener {
    fun onHolderChanged(holder: AnimatorHolder, state: Int)
}
