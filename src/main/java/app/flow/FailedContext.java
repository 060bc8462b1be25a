/*
 * Pairs a coroutine context with a throwable: get, plus, minusKey and fold all forward to the
 * wrapped context, so the failure is invisible to lookups and is reached only through its public
 * field.
 */
package app.flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Delegates to a wrapped context while holding a failure.
 */
public final class FailedContext implements CoroutineContext {
    public final Throwable failure;
    public final CoroutineContext context;

    public FailedContext(CoroutineContext context, Throwable failure) {
        this.failure = failure;
        this.context = context;
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return context.get(key);
    }

    /**
     * The result is the wrapped context's own sum, so the failure is not carried along.
     */
    @Override
    public final CoroutineContext plus(CoroutineContext context2) {
        return context.plus(context2);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return context.minusKey(key);
    }

    @Override
    public final Object fold(
            Object r, Function2 function) {
        return context.fold(
                r, function
        );
    }
}
