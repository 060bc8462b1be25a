/*
 * Two untyped public fields that callers set and read directly.
 */
package work;

/** A job together with the scheduler that runs it. */
public final class JobHolder {
    public Object job;
    public Object scheduler;
}
