/*
 * Keeps one process-wide mutable counter of animator holders in use.
 */
package animation

/** Counts the animator holders in use. */
object AnimatorRegistry {
    @JvmField
    var count: Int = 0
}
