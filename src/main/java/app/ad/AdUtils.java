/*
 * Static helpers that route ad work to three places: the main thread through a main-looper
 * Handler, a single-thread scheduler for delayed runs, and a thread pool for background tasks.
 * They also compute SHA-1 hex digests and random UUIDs.
 */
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
    /** The pool for the controller's background work. */
    public static final java.util.concurrent.ThreadPoolExecutor executor = new java.util.concurrent.ThreadPoolExecutor(
            1, 4, 30L, TimeUnit.SECONDS, new java.util.concurrent.LinkedBlockingQueue<Runnable>());

    /**
     * The pool's queue is unbounded, and a pool starts threads beyond its core size only when the
     * queue is full, so tasks queue behind one thread; runAsync does not check whether the pool
     * accepted the task.
     */
    public static void runAsync(Runnable task) {
        trySubmit(executor, task);
    }

    /** False when the executor refuses the task. */
    public static boolean trySubmit(java.util.concurrent.ExecutorService executor, Runnable task) {
        try {
            // submit wraps the task in a Future, so an exception the task throws is caught in that
            // Future instead of reaching the worker thread.
            executor.submit(task);
            return true;
        } catch (java.util.concurrent.RejectedExecutionException e) {
            return false;
        }
    }

    /** The SHA-1 of the text (UTF-8) in lowercase hex; null if it can't be computed. */
    public static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
                // Each byte becomes two lowercase hex digits, so the result is always 40
                // characters long; byte 0x0a, for example, gives "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // A null text throws NullPointerException inside the try, so it yields null as well.
            return null;
        }
    }

    public static String newUuid() {
        return java.util.UUID.randomUUID().toString();
    }

    public static boolean post(Runnable runnable) {
        // Returns false when the main looper is quitting and the runnable was not queued.
        return mainHandler.post(runnable);
    }

    /** Runs runnable after delayMillis on the ad scheduler. */
    public static void execute(long delayMillis, Runnable runnable) {
        // All delayed tasks share one thread, so a long task postpones the ones due after it.
        scheduler.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
