/*
 * Holds one global counter, exposed to Java as a plain static field.
 */
package messaging

/** Counts the bindings to the messaging service. */
object ServiceBinding {
    @JvmField
    var instanceCount: Int = 0
}
