/*
 * Picks an action by kind when invoked. target is cast to TaskHolder only for kind 11, and every
 * other kind does nothing.
 */
package app.misc

import viewmodel.tasks.TaskHolder

/**
 * Callback that resets a holder of running tasks; kind fixes the holder's type. Kind 11: the
 * particle loader, reset when the mass-share video playback completes.
 */
class ResetCallback(val target: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            11 -> (target as TaskHolder).reset()
        }
    }
}
