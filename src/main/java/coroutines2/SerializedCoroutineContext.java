package coroutines2;

import java.io.Serializable;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class SerializedCoroutineContext implements Serializable {

    private static final long serialVersionUID = 0;

    public final CoroutineContext[] elements;

    static {
    }

    public SerializedCoroutineContext(CoroutineContext[] elements) {
        this.elements = elements;
    }

    // Folds the stored elements back into a single context on deserialization.
    private final Object readResolve() {
        // Folding starts from the empty context, so an empty array gives EmptyCoroutineContext.
        // When two elements share a key, the later one replaces the earlier one, following plus
        // semantics.
        CoroutineContext result = EmptyCoroutineContext.INSTANCE;
        for (CoroutineContext context : this.elements) {
            result = result.plus(context);
        }
        return result;
    }
}
