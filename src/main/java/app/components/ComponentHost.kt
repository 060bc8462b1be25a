/*
 * Lets an object hand out the delegate that holds its saved state.
 */
package app.components

/** Something whose saved state is that of a delegate it holds. */
interface ComponentHost {
    fun getDelegate(): Any
}
