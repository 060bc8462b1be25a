package app.dispatch2;

import coroutines.BridgeThread;

import kotlin.coroutines.CoroutineContext;

/**
 * Has no pool of its own. Both paths hand work to the default dispatcher's scheduler, tagged with
 * LocationClickListener.blockingContext.
 */
public final class FallbackDispatcher extends BridgeThread {
    public static final FallbackDispatcher instance = new FallbackDispatcher();

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        ScheduledDispatcher scheduledDispatcher = CoroutineContextElement.defaultDispatcher;
        scheduledDispatcher.scheduler.dispatch(runnable, LocationClickListener.blockingContext, false);
    }

    @Override
    public final void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        ScheduledDispatcher scheduledDispatcher = CoroutineContextElement.defaultDispatcher;
        // Same as dispatch except the flag is true.
        scheduledDispatcher.scheduler.dispatch(runnable, LocationClickListener.blockingContext, true);
    }
}
