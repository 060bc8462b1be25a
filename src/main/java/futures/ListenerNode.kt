package futures

import java.util.concurrent.Executor

/** A listener of a ResolvableFutureBase and the executor it runs on, linked to the next one. */
class ListenerNode(@JvmField val task: Runnable?, @JvmField val executor: Executor?) {
    @JvmField
    var next: ListenerNode? = null
}
