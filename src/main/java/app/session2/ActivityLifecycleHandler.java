/*
 * Queues session saves in response to activity lifecycle callbacks that arrive through a
 * reflective proxy. Creating the handler marks its tracker as attached. A resume posts a
 * SessionSaveTask in mode 1, stamped with the current time, to the handler of the tracker owner's
 * worker. A pause posts the same task in mode 0, after first starting a CacheTask on a new
 * single-thread executor when an SdkRuntime is current.
 */
package app.session2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.Executors;

public final class ActivityLifecycleHandler implements InvocationHandler {
    public static final int NO_FLAGS = 0;
    public final SessionTracker tracker;

    public ActivityLifecycleHandler(final SessionTracker tracker) {
        this.tracker = tracker;
        tracker.attached = true;
    }

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object proxy, Method method, Object[] args) {
        if ("onActivityResumed".equals(method.getName())) {
            final int tag = StringUtils.TAG;
            final long now = System.currentTimeMillis();
            final SessionSaveTask task = new SessionSaveTask(this.tracker, now, 1);
            this.tracker.owner.worker.getHandler().post(task);
        } else if ("onActivityPaused".equals(method.getName())) {
            final SdkRuntime sdkRuntime = SdkRuntime.current;
            if (sdkRuntime != null) {
                Executors.newSingleThreadExecutor().execute(new CacheTask(sdkRuntime, 1));
            }
            final int tag2 = StringUtils.TAG;
            final long now = System.currentTimeMillis();
            final SessionSaveTask task = new SessionSaveTask(this.tracker, now, 0);
            this.tracker.owner.worker.getHandler().post(task);
        }
        return null;
    }
}
