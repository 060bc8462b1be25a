package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import app.collections.CoroutineContext2;

public final class AbortableContinuation extends CoroutineContext2 {
    /**
     * A failure goes to cancelWithCause, and its result tells the caller whether the failure was
     * handled.
     */
    @Override
    public final boolean handleFailure(Throwable cause) {
        return cancelWithCause(cause);
    }

    public AbortableContinuation(Continuation continuation, CoroutineContext context) {
        super(continuation, context);
    }
}
