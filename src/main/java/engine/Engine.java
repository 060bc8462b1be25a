/*
 * Stateless. handleException always logs under the tag "Engine" and throws only when fatal is
 * true, wrapping the cause so checked exceptions can leave without being declared.
 */
package engine;

import android.util.Log;

/** The engine that runs scheduled jobs. */
public final class Engine {
    /** A failed job's exception is logged; fatal ones are rethrown. */
    public static void handleException(Engine engine, Exception exception, boolean fatal) {
        Log.e("Engine", "Job failed", exception);
        if (fatal) {
            throw new RuntimeException(exception);
        }
    }
}
