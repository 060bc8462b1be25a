/*
 * Supplies one shared, stateless continuation whose context is the empty coroutine context and
 * which ignores every result it is resumed with.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();
    public static final EmptyCoroutineContext EMPTY_CONTEXT = EmptyCoroutineContext.INSTANCE;

    @Override
    public final CoroutineContext getContext() {
        return EMPTY_CONTEXT;
    }

    /**
     * Failures are dropped too.
     */
    @Override
    public final void resumeWith(Object result) {
    }
}
