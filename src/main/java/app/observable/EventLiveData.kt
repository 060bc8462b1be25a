/*
 * A MediatorLiveData that sends each set value at most once to each observer. Every observer is
 * wrapped in a OnceObserver, setValue marks all wrappers pending before dispatch, and a wrapper
 * forwards only while it is pending. observerWrappers links caller observers to their wrappers, so
 * duplicate registrations are ignored and removal works with either object.
 */
package app.observable

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MediatorLiveData
import androidx.collection.ArraySet

internal class EventLiveData : MediatorLiveData<Any?>() {
    private val observerWrappers = ArraySet<OnceObserver>(0)

    override fun observe(owner: LifecycleOwner, observer: Observer<in Any?>) {
        // Checks if this observer already added
        observerWrappers.firstOrNull { it.observer === observer }?.let { return }

        val onceObserver = OnceObserver(observer as Observer<Any?>)
        observerWrappers.add(onceObserver)
        super.observe(owner, onceObserver)
    }

    override fun observeForever(observer: Observer<in Any?>) {
        // Checks if this observer already added
        observerWrappers.firstOrNull { it.observer === observer }?.let { return }

        val onceObserver = OnceObserver(observer as Observer<Any?>)
        observerWrappers.add(onceObserver)
        super.observeForever(onceObserver)
    }

    override fun removeObserver(observer: Observer<in Any?>) {
        // Remove if observer is wrapper
        if (observer is OnceObserver && observerWrappers.remove(observer)) {
            super.removeObserver(observer)
            return
        }

        // Remove observer's wrapper
        val iterator = observerWrappers.iterator()
        while (iterator.hasNext()) {
            val wrapper = iterator.next()
            if (wrapper.observer == observer) {
                iterator.remove()
                super.removeObserver(wrapper)
                break
            }
        }
    }

    /**
     * The flags are raised before super.setValue so that dispatch sees them; an observer added
     * later starts not pending and so skips the current value on attach.
     */
    override fun setValue(value: Any?) {
        observerWrappers.forEach {
            it.pending = true
        }
        super.setValue(value)
    }
}
