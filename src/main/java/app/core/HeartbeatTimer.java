/*
 * A countdown with a fixed end time, set when the object is created.
 */
package app.core;

import android.os.SystemClock;

/** Times out timeout ms after creation unless the heartbeat reply comes first. */
public final class HeartbeatTimer {
    public final long timeout;
    private final long end;

    public HeartbeatTimer(long timeout) {
        this.timeout = timeout;
        // Based on elapsedRealtime, so changes to the wall clock do not move the deadline.
        this.end = SystemClock.elapsedRealtime() + timeout;
    }

    /** Milliseconds left, never negative. */
    public long remaining() {
        // Example: with timeout 5000 created at 1000, the end is 6000. At 4000 it gives 2000; at
        // 7000 it gives 0.
        return Math.max(0L, end - SystemClock.elapsedRealtime());
    }
}
