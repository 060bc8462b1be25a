/*
 * Computes a value once, on first access, and caches it for every later read by any thread. A
 * volatile sentinel allows a lock-free fast path; only threads that see no value take the lock and
 * check again. Serializing the object forces the value and writes an already-initialized lazy in
 * its place.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.runtime

import java.io.Serializable

import kotlin.InitializedLazyImpl
import kotlin.Lazy
import kotlin.UNINITIALIZED_VALUE

internal class SynchronizedLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    /**
     * The volatile write lets an unlocked read in another thread see a value published under the
     * lock.
     */
    @Volatile private var cachedValue: Any? = UNINITIALIZED_VALUE
    private val lock = this

    override val value: T
        get() {
            val value1 = cachedValue
            if (value1 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return value1 as T
            }

            // A second check is needed because another thread may have stored the value between
            // the first check and taking the lock.
            return synchronized(lock) {
                val value2 = cachedValue
                if (value2 !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST")
                    value2 as T
                } else {
                    val typedValue = initializer!!()
                    cachedValue = typedValue
                    // The initializer is dropped only after a successful call; if it throws, the
                    // sentinel stays and the next access retries.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = cachedValue !== UNINITIALIZED_VALUE

    /**
     * Only reports a value that already exists, so printing never triggers initialization.
     */
    override fun toString(): String =
        if (cachedValue !== UNINITIALIZED_VALUE) value.toString() else "Lazy value not initialized yet."

    private fun writeReplace(): Any = InitializedLazyImpl(value)
}
