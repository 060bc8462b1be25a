/*
 * Wraps the default EventBus in isRegistered checks. Registering an already registered subscriber
 * does nothing instead of raising the exception EventBus throws, and unregistering an unknown
 * subscriber is a no-op.
 */
package eventbus

import org.greenrobot.eventbus.EventBus

/** Registers and unregisters subscribers of the default EventBus, at most once each. */
object EventBusUtils {
    @JvmStatic
    fun register(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (!bus.isRegistered(subscriber)) bus.register(subscriber)
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (bus.isRegistered(subscriber)) bus.unregister(subscriber)
    }
}
