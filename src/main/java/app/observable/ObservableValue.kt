/*
 * Holds a value and notifies lambda observers. observe registers an observer and calls it with the
 * current value right away; setValue stores the value, then notifies a copied list, so observers
 * can unsubscribe during dispatch.
 */
package app.observable

internal abstract class ObservableValue<T>(initialValue: T) {

    private val observers = linkedSetOf<(T) -> Unit>()

    private var _value: T = initialValue

    open val value: T
        get() = _value

    fun observe(observer: (T) -> Unit): Subscription {
        observers.add(observer)
        observer(value)
        return ObserverSubscription(this, observer)
    }

    fun removeObserver(observer: (T) -> Unit) {
        observers.remove(observer)
    }

    open fun setValue(newValue: T) {
        _value = newValue
        observers.toList().forEach { observer ->
            observer(newValue)
        }
    }
}
