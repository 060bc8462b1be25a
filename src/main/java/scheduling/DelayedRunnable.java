/*
 * Posted in place of a DelayedPost, so the post's own scheduledAt field decides at run time
 * whether it still fires.
 */
package scheduling;

import app.support.DelayedPost;

/** The runnable a DelayedPost posts (kind 20): runs the post once if it is still scheduled. */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object host;

    public DelayedRunnable(int kind, Object target, Object host) {
        this.kind = kind;
        this.target = target;
        this.host = host;
    }

    @Override
    public void run() {
        DelayedPost post = (DelayedPost) this.target;
        // A cancel after posting sets scheduledAt to 0, so the post does not run.
        boolean scheduled = post.scheduledAt != 0L;
        // Cleared before running, so a second delivery of this runnable reads 0 and does nothing;
        // the post runs at most once per scheduling.
        post.scheduledAt = 0L;
        if (scheduled) {
            post.run();
        }
    }
}
