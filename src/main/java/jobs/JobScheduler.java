/*
 * Tracks unfinished jobs in a plain ArrayList, so every access to running belongs inside lock.
 */
package jobs;

import android.util.Log;

import java.util.ArrayList;

/** Runs jobs; running holds those not yet finished, guarded by lock. */
public final class JobScheduler {
    public static final Logger LOG = new Logger();
    public final Object lock = new Object();
    public final ArrayList<Job> running = new ArrayList<>();
    public Object callback;

    /** The caller holds lock. */
    public static void jobFinished(JobScheduler scheduler, Job job) {
        // Job keeps Object's equals, so only this exact instance is removed; an absent job is
        // ignored.
        scheduler.running.remove(job);
    }

    /** Log lines of the scheduler: level 1 is debug, 2 is error. */
    public static final class Logger {
        public void log(int level, String tag, String message) {
            log(level, tag, message, null);
        }

        public void log(int level, String tag, String message, Throwable error) {
            // Levels of 2 or more log as error, others as debug; tag only prefixes the message.
            Log.println(level >= 2 ? Log.ERROR : Log.DEBUG, "JobScheduler", tag + " " + message + (error != null ? " " + error : ""));
        }
    }
}
