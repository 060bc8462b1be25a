/*
 * value starts null and stays mutable; @JvmField exposes it to Java as a plain field.
 */
package app.observable

/** A holder that NewInstanceFactory creates empty. */
class ValueHolder {
    @JvmField
    var value: Any? = null
}
