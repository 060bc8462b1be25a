/*
 * Keeps the exact observer instance it was created with, so removal finds that same lambda.
 */
package app.observable

/** Subscription of one observer to an ObservableValue; unsubscribing removes the observer. */
internal class ObserverSubscription<T>(
    private val observable: ObservableValue<T>,
    private val observer: (T) -> Unit,
) : Subscription {
    override fun unsubscribe() {
        observable.removeObserver(observer)
    }
}
