package futures

/** A future completed from outside; its value, listeners and waiters are swapped atomically. */
abstract class ResolvableFutureBase {
    @JvmField
    @Volatile
    var value: Any? = null

    @JvmField
    @Volatile
    var listeners: ListenerNode? = null

    @JvmField
    @Volatile
    var waiters: WaitNode? = null
}
