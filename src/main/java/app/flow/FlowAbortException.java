package app.flow;

import java.util.concurrent.CancellationException;

import coroutines.Emitter;

/**
 * Thrown to stop collecting a flow once no more elements are needed.
 */
public final class FlowAbortException extends CancellationException {
    /**
     * Transient, so it is not serialized and a deserialized instance has a null owner.
     */
    public final transient Emitter owner;

    /**
     * The Throwable constructor calls this, so no stack is captured for this control-flow signal.
     */
    @Override
    public final Throwable fillInStackTrace() {
        // the stack trace is not needed
        StackTraceElement[] array = new StackTraceElement[0];

        setStackTrace(array);
        return this;
    }

    public FlowAbortException(Emitter owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }
}
