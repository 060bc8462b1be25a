/*
 * One-shot latch: release calls after the first change nothing, as the count stays at zero.
 */
package locks

import java.util.concurrent.CountDownLatch

/** Released once when the work it guards has finished. */
class CompletionSignal {
    private val latch = CountDownLatch(1)

    fun release() = latch.countDown()
}
