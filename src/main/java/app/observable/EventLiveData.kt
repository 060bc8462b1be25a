package app.observable

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.f0_2
import collection.CompactSet

internal class EventLiveData : f0_2<Any?>() {
    /**
     * Holds one wrapper per registered observer. The repeat check below keeps it to one wrapper
     * each.
     */
    private val observerWrappers = CompactSet<OnceObserver>(0)

    override fun e(owner: LifecycleOwner, observer: Observer<in Any?>) {
        // Checks if this observer already added
        observerWrappers.firstOrNull { it.observer === observer }?.let { return }

        // Super only ever sees the wrapper, so removal has to map the caller's observer back to
        // it.
        val onceObserver = OnceObserver(observer as Observer<Any?>)
        observerWrappers.add(onceObserver)
        super.e(owner, onceObserver)
    }

    override fun f(observer: Observer<in Any?>) {
        // Checks if this observer already added
        observerWrappers.firstOrNull { it.observer === observer }?.let { return }

        val onceObserver = OnceObserver(observer as Observer<Any?>)
        observerWrappers.add(onceObserver)
        super.f(onceObserver)
    }

    override fun j(observer: Observer<in Any?>) {
        // Remove if observer is wrapper
        if (observer is OnceObserver && observerWrappers.remove(observer)) {
            super.j(observer)
            return
        }

        // Remove observer's wrapper
        val iterator = observerWrappers.iterator()
        while (iterator.hasNext()) {
            val wrapper = iterator.next()
            if (wrapper.observer == observer) {
                iterator.remove()
                super.j(wrapper)
                break
            }
        }
    }

    override fun k(value: Any?) {
        // All wrappers are armed before super.k runs, so each forwards at most one onChanged until
        // armed again.
        observerWrappers.forEach {
            it.pending = true
        }
        super.k(value)
    }
}
