/*
 * invoke takes the listener as Any?, so null may be passed.
 */
package commands

/** Called once for each registered listener. */
interface RuleCallback {
    fun invoke(listener: Any?)
}
