/*
 * When called inside a coroutine scope, passes the stored flag to the optional callback. A null
 * block does nothing.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope

class CallbackWithFlag(val block: ((Boolean) -> Unit)?, val flag: Boolean) {
    
    suspend operator fun CoroutineScope.invoke() {
        block?.invoke(flag)
    }
}
