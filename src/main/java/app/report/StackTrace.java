/*
 * An immutable exception record. overflowCount is unboxed from an Integer, so null throws
 * NullPointerException, and frames is stored as given with untyped elements.
 */
package app.report;

import java.util.List;

/** An exception in a crash report: type, reason, frames, cause and how many frames were dropped. */
public final class StackTrace {
    public final String type;
    public final String reason;
    public final List<?> frames;
    public final SignalSource causedBy;
    public final int overflowCount;

    public StackTrace(String type, String reason, List<?> frames, SignalSource causedBy, Integer overflowCount) {
        this.type = type;
        this.reason = reason;
        this.frames = frames;
        this.causedBy = causedBy;
        this.overflowCount = overflowCount;
    }
}
