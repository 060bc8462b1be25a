/*
 * Starts with an empty list. items reads and writes the LiveData value directly, and reset
 * replaces the value with a new empty list.
 */
package viewmodel.tasks

import androidx.lifecycle.MutableLiveData
import app.snowfall.Particle

/**
 * Live list of the effects shown over the picture. Changes are published by setting the list
 * again, so observers (the particle view) redraw.
 */
open class TaskHolder : MutableLiveData<MutableList<Particle>>(ArrayList()) {

    var items: MutableList<Particle>?
        get() = value
        set(items) {
            // LiveData's setValue runs on the main thread only, and it notifies active observers
            // even when the same list is set again.
            value = items
        }

    open fun reset() {
        // A new list object, so code still holding the old one is not affected by later additions.
        value = ArrayList()
    }
}
