/*
 * Drains a MessageActor's queue in a loop. Each pass checks that the actor's scope is still
 * active, suspends for the next message and hands it to the consume function. It then decrements
 * the shared remaining count and stops when the count reaches zero.
 */
package app.misc

import actor.MessageActor
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.ensureActive

/** Receives and consumes queued messages until the remaining count drops to zero. */
class ChannelConsumer(
  val scope: MessageActor,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(coroutineScope: CoroutineScope) {
    // A count of zero or less throws IllegalStateException; a count of 2 runs two passes, 2 to 1
    // to 0.
    check((scope.remainingMessages as AtomicInteger).get() > 0)
    do {
      (scope.scope as CoroutineScope).coroutineContext.ensureActive()
      val consume = scope.consumeMessage as suspend (Any?) -> Any?
      val message = (scope.messageQueue as ReceiveChannel<Any?>).receive()
      consume(message)
    } while ((scope.remainingMessages as AtomicInteger).decrementAndGet() != 0)
  }
}
