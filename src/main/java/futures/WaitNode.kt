package futures

/** A thread waiting on a ResolvableFutureBase, linked to the next waiter. */
class WaitNode(@JvmField @Volatile var thread: Thread?) {
    @JvmField
    @Volatile
    var next: WaitNode? = null
}
