package app.dispatch2;

import coroutines.BridgeMessage;

import kotlin.coroutines.CoroutineContext;

public abstract class ScheduledDispatcher extends BridgeMessage {
    public final TaskScheduler scheduler;

    /**
     * Each dispatcher owns its own scheduler, built from these pool limits and keep-alive.
     */
    public ScheduledDispatcher(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
        this.scheduler = new TaskScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName);
    }

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        TaskScheduler.dispatchDefault(this.scheduler, runnable, false, 6);
    }

    @Override
    public final void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        // Differs from dispatch only by passing true instead of false and 2 instead of 6.
        TaskScheduler.dispatchDefault(this.scheduler, runnable, true, 2);
    }
}
