/*
 * Mutable job record; task can complete once, with a result or an exception, for whoever waits on
 * it.
 */
package jobs;

import com.google.android.gms.tasks.TaskCompletionSource;

/** A named job; task completes with its outcome. */
public final class Job {
    public String name;
    public boolean reportExceptions;
    public final TaskCompletionSource<Object> task = new TaskCompletionSource<>();
}
