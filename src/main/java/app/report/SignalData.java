/*
 * An immutable record set once by its constructor; the thread and binary lists are stored as given
 * and untyped, so readers cast their elements.
 */
package app.report;

import java.util.List;

/** A native crash report: threads, exception, app exit info, signal and loaded binaries. */
public final class SignalData {
    public final List<?> threads;
    public final SignalSource exception;
    public final SignalMeta appExitInfo;
    public final SignalInfo signal;
    public final List<?> binaries;

    public SignalData(List<?> threads, SignalSource exception, SignalMeta appExitInfo, SignalInfo signal, List<?> binaries) {
        this.threads = threads;
        this.exception = exception;
        this.appExitInfo = appExitInfo;
        this.signal = signal;
        this.binaries = binaries;
    }
}
