/*
 * Coroutine dispatcher that passes each runnable straight to DefaultScheduler.INSTANCE through
 * dispatchWithContext and keeps no state of its own.
 */
package app.dispatch2;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.scheduling.DefaultScheduler;
import kotlinx.coroutines.scheduling.TasksKt;

/**
 * Has no pool of its own. Both paths hand work to the default dispatcher's scheduler, tagged with
 * TasksKt.BlockingContext.
 */
public final class FallbackDispatcher extends CoroutineDispatcher {
    /**
     * One shared instance is enough because the class has no fields.
     */
    public static final FallbackDispatcher instance = new FallbackDispatcher();

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        DefaultScheduler scheduledDispatcher = DefaultScheduler.INSTANCE;
        // The final false marks an ordinary dispatch rather than a tail dispatch.
        scheduledDispatcher.dispatchWithContext$kotlinx_coroutines_core(runnable, TasksKt.BlockingContext, false);
    }

    @Override
    public final void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        DefaultScheduler scheduledDispatcher = DefaultScheduler.INSTANCE;
        // This is the same call as dispatch, except that the final flag is true, so the scheduler
        // treats it as a tail dispatch.
        scheduledDispatcher.dispatchWithContext$kotlinx_coroutines_core(runnable, TasksKt.BlockingContext, true);
    }
}
