/*
 * Holds one volatile Object state that callers read and swap atomically through the shared public
 * field updater bound to _state.
 */
package coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import app.flow.StateBase;

import kotlin.jvm.Volatile;

public final class AtomicStateHolder extends StateBase {
    public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(AtomicStateHolder.class, Object.class, "_state");

    @Volatile
    private volatile Object _state;
}
