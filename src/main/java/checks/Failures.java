/*
 * Logs a formatted error message; the private constructor prevents instances.
 */
package checks;

import android.util.Log;

/**
 * Reports a state that should not happen. The caller throws afterwards.
 */
public final class Failures {
    private Failures() {
    }

    public static void report(String format, Object... args) {
        // String.format throws IllegalFormatException when format and args do not match.
        Log.e("Failures", String.format(format, args));
    }
}
