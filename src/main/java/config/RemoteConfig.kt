/*
 * Holds only the handler and a listener set, which ignores duplicates and keeps insertion order.
 */
package config

/** Remote Config client: its fetch handler and the listeners told about config updates. */
class RemoteConfig(val fetchHandler: FetchHandler) {
    val listeners: MutableSet<Any?> = LinkedHashSet()

    /** Told when a fetch succeeded. */
    fun interface FetchHandler {
        fun onFetched()
    }
}
