package sticker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * There is no exit from the loop, so it ends only through cancellation at the suspension point.
 */
suspend fun CoroutineScope.overlayStateLoop(owner: AppScope) {
    // Publishes the current time every time the loop is resumed
    while (true) {
        owner.liveData.time.setValue(System.currentTimeMillis())

        delay(1000)
    }
}
