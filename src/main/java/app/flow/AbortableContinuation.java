package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.ScopeCoroutine;

public final class AbortableContinuation extends ScopeCoroutine {
    /**
     * A failure goes to cancelImpl, and its result tells the caller whether the failure was
     * handled.
     */
    @Override
    public final boolean childCancelled(Throwable cause) {
        return cancelImpl$kotlinx_coroutines_core(cause);
    }

    public AbortableContinuation(Continuation continuation, CoroutineContext context) {
        super(context, continuation);
    }
}
