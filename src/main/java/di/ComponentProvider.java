/*
 * A Provider that never yields a value: get always throws AssertionError with id as its message,
 * so id 5 fails with "5". The component is only stored.
 */
package di;

import javax.inject.Provider;

/**
 * Provides binding number id of a component. No binding of this component is known to it, so
 * asking for one fails with the id, like a generated switching provider given an unknown id.
 */
public final class ComponentProvider<T> implements Provider<T> {
    private final MediaType component;
    private final int id;

    public ComponentProvider(MediaType component, int id) {
        this.component = component;
        this.id = id;
    }

    @Override
    public T get() {
        throw new AssertionError(id);
    }
}
