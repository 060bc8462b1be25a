/*
 * A single abstract method, so Kotlin and Java callers can pass a lambda.
 */
package logging;

/** Debug logging of a component's work steps, tagged with the object doing the work. */
public interface DebugLogger {
    void debug(Object source, String message);
}
