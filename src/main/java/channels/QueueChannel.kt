/*
 * Buffered channel contract that exposes an optional handler for undelivered elements.
 */
package channels

/** A buffered channel; onUndelivered receives each element that is dropped undelivered. */
interface QueueChannel {
    val onUndelivered: ((Any?) -> Unit)?
}
