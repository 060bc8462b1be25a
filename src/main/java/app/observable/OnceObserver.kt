/*
 * Wraps an observer and forwards a change only while pending is set, clearing the flag first.
 */
package app.observable

import androidx.lifecycle.Observer

class OnceObserver(
    val observer: Observer<Any?>
) : Observer<Any?> {
    var pending: Boolean = false

    override fun onChanged(value: Any?) {
        if (pending) {
            pending = false
            observer.onChanged(value)
        }
    }
}
