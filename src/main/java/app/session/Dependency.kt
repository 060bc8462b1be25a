/*
 * Pairs a mutex with an optional subscriber. Equality and hashing use both values, so reassigning
 * subscriber changes the hash of an instance already stored in a hash-based collection.
 */
package app.session

import app.subscriber.Subscriber
import app.sync.Mutex
import app.sync.MutexImpl

class Dependency(mutex: MutexImpl) {
    val mutex: Mutex = mutex
    var subscriber: Subscriber? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Dependency) return false
        if (mutex != other.mutex) return false
        if (subscriber != other.subscriber) return false
        return true
    }

    /**
     * With a null subscriber this is mutex.hashCode() * 31 + 0.
     */
    override fun hashCode(): Int = mutex.hashCode() * 31 + (subscriber?.hashCode() ?: 0)

    override fun toString(): String = "Dependency(mutex=$mutex, subscriber=$subscriber)"
}
