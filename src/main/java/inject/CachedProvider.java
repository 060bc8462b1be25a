/*
 * Memoises a provider with double-checked locking: the volatile field lets readers skip the lock
 * once a value exists, and wrap never stacks a second cache on a provider that already caches.
 */
package inject;

import javax.inject.Provider;

/**
 * Wraps a provider so that its value is created once, on first use, and then kept.
 */
public final class CachedProvider<T> implements Provider<T> {
    private final Provider<T> delegate;
    private volatile T value;

    private CachedProvider(Provider<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> Provider<T> wrap(Provider<T> delegate) {
        return delegate instanceof CachedProvider ? delegate : new CachedProvider<>(delegate);
    }

    @Override
    public T get() {
        T result = value;
        // A null from delegate is never stored, so delegate is asked again on each later call.
        if (result == null) {
            synchronized (this) {
                result = value;
                if (result == null) {
                    result = delegate.get();
                    value = result;
                }
            }
        }
        return result;
    }
}
