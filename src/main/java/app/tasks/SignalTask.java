/*
 * Holds its collector untyped, null until the caller sets it.
 */
package app.tasks;

/** A signal collection task; collector is its SignalCollector. */
public class SignalTask {
    public Object collector;
}
