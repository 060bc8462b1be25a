/*
 * A plain mutable flag that stays false until something sets it.
 */
package state

/** Whether an option can be used, following a boolean source. */
class OptionState {
    var isEnabled: Boolean = false
}
