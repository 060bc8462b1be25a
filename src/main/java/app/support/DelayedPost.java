/*
 * Posts one runnable, poster, built around this instance, on a handler bound to the main looper.
 * schedule() always cancels any pending post first, then records the host clock time in
 * scheduledAt and posts after the given delay; cancel() zeroes scheduledAt and removes the post.
 * Every instance shares one handler, created lazily in a static volatile field.
 */
package app.support;

import android.os.Handler;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzcp;

import scheduling.DelayedRunnable;

public abstract class DelayedPost {
    public final DelayedRunnable poster;
    public volatile long scheduledAt;
    public final MeasurementHost host;
    public static volatile zzcp mainHandler;

    public DelayedPost(MeasurementHost host) {
        Preconditions.checkNotNull(host);
        this.host = host;
        this.poster = new DelayedRunnable(20, this, host);
    }

    public final void cancel() {
        this.scheduledAt = 0L;
        this.getHandler().removeCallbacks(this.poster);
    }

    public abstract void run();

    public final void schedule(long v) {
        this.cancel();
        // A negative delay only cancels, so nothing is posted and scheduledAt stays 0.
        if(v >= 0L) {
            this.scheduledAt = this.host.zzb().currentTimeMillis();
            // postDelayed returns false when the message could not be queued; that is only logged,
            // and scheduledAt keeps the time just set.
            if(!this.getHandler().postDelayed(this.poster, v)) {
                this.host.zzj().h.d("Failed to schedule delayed post. time", v);
            }
        }
    }

    public final Handler getHandler() {
        zzcp handler;
        if(DelayedPost.mainHandler != null) {
            return DelayedPost.mainHandler;
        }
        // The second null check under the class lock stops two threads that both saw null from
        // each creating a handler; later calls return from the volatile read without locking.
        synchronized(DelayedPost.class) {
            if(DelayedPost.mainHandler == null) {
                DelayedPost.mainHandler = new zzcp(this.host.zza().getMainLooper());
            }
            handler = DelayedPost.mainHandler;
        }
        return handler;
    }
}
