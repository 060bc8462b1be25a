/*
 * Appends each dispatched intent to one shared list and takes the list's lock for every add.
 */
package messaging

import android.content.Intent

/** Hands a received message intent on to the app's message listeners. */
object CoroutineBuilders {
    private val pending = ArrayList<Intent>()

    @JvmStatic
    fun dispatch(intent: Intent) {
        synchronized(pending) { pending.add(intent) }
    }
}
