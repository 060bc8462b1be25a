/*
 * When called inside a coroutine scope, invokes the optional callback with false, yielding null if
 * there is no callback.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope

class CallbackWithFalse(val block: ((Boolean) -> Unit)?) {
    
    suspend operator fun CoroutineScope.invoke(): Unit? = block?.invoke(false)
}
