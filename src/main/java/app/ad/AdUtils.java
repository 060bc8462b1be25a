package app.ad;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Runs ad work on the main thread or after a delay. */
public final class AdUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public static boolean post(Runnable runnable) {
        return mainHandler.post(runnable);
    }

    /** Runs runnable after delayMillis on the ad scheduler. */
    public static void execute(long delayMillis, Runnable runnable) {
        scheduler.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
