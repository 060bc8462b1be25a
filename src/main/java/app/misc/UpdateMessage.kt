package app.misc

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred

/**
 * A message to update the state.
 */
class UpdateMessage(val action: Function2<Any?, Any?, Any?>?,
                    val channel: CompletableDeferred<Any?>?,
                    val store: StoreState?,
                    val callerContext: CoroutineContext) : StoreMessage()
