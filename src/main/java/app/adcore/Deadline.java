package app.adcore;

import android.os.SystemClock;

/** A point in time intervalMillis from its creation. */
public final class Deadline {
    private final long end;

    public Deadline(long intervalMillis) {
        this.end = SystemClock.elapsedRealtime() + intervalMillis;
    }

    /** Milliseconds left, never negative. */
    public long remaining() {
        return Math.max(0L, end - SystemClock.elapsedRealtime());
    }
}
