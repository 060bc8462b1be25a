/*
 * Holds its callbacks untyped. fail returns without touching them, so a failure notifies no one.
 */
package app.signals;

/** Collects bidding signals for a mediation adapter; callbacks is its SignalCallbacks. */
public class SignalCollector {
    public Object callbacks;

    /** No signals: the callbacks hear nothing (no ad network runs). */
    public void fail() {
    }
}
