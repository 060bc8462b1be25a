/*
 * Logs an enum constant as its declaring type and name, e.g. "Step.START" for constant START of
 * enum Step.
 */
package markers;

import android.util.Log;

/** Marks a point in start-up work (e.g. around creating the weather source) in the debug log. */
public final class Markers {
    private Markers() {}

    public static void mark(Enum<?> marker) {
        Log.d("Markers", marker.getDeclaringClass().getSimpleName() + "." + marker.name());
    }
}
