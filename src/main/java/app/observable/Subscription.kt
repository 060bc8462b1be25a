/*
 * A one-method contract that ObserverSubscription implements.
 */
package app.observable

/** What ObservableValue.observe hands back: ends the observation. */
interface Subscription {
    fun unsubscribe()
}
