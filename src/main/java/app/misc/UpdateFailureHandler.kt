package app.misc

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred

/**
 * Completes the deferred of an update message exceptionally; without a cause
 * a cancellation is used.
 */
class UpdateFailureHandler : (StoreMessage, Throwable?) -> Unit {
  /**
   * Without a cause, the waiting caller gets a CancellationException, so its await ends instead of
   * staying pending.
   */
  override operator fun invoke(msg: StoreMessage, t: Throwable?) {
    // Only update messages carry a deferred to complete. Other messages are left as is.
    if (msg is UpdateMessage) {
      (msg.channel as CompletableDeferred<*>).completeExceptionally(t ?: CancellationException(
        "DataStore scope was cancelled before updateData could complete"
      ))
    }
  }

  companion object {
    /**
     * A single shared instance is used because the handler holds no state.
     */
    @JvmField
    val instance = UpdateFailureHandler()
  }
}
