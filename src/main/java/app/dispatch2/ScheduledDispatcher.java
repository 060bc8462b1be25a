/*
 * Coroutine dispatcher backed by its own CoroutineScheduler, which is built once in the
 * constructor and receives every runnable as a non-blocking task. Because both dispatch methods
 * are final, subclasses can only supply constructor arguments.
 */
package app.dispatch2;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;
import kotlinx.coroutines.scheduling.TasksKt;

public abstract class ScheduledDispatcher extends ExecutorCoroutineDispatcher {
    /**
     * Each dispatcher object has one scheduler. Its pool sizes, keep-alive time in nanoseconds and
     * name are fixed at construction.
     */
    public final CoroutineScheduler scheduler;

    public ScheduledDispatcher(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
        this.scheduler = new CoroutineScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName);
    }

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        this.scheduler.dispatch(runnable, TasksKt.NonBlockingContext, false);
    }

    @Override
    public final void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        // Differs from dispatch only by passing true (tail dispatch) instead of false.
        this.scheduler.dispatch(runnable, TasksKt.NonBlockingContext, true);
    }
}
