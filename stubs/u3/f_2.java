// Stand-in for shrinker-merged static helpers (shrunk name u3.f_2): Firestore's hardAssert (C), transport-runtime's Logging (B, o) and EasyPermissions.requestPermissions (W); none of these libraries is served in this form.
package u3;

import android.app.Activity;
import android.util.Log;

import androidx.core.app.ActivityCompat;

public class f_2 {
    /** hardAssert: throws when the condition fails. */
    public static void C(boolean condition, String format, Object... args) {
        if (!condition) {
            // Unlike Firestore's hardAssert, which throws AssertionError, this throws
            // IllegalStateException.
            throw new IllegalStateException("INTERNAL ASSERTION FAILED: " + String.format(format, args));
        }
    }

    /** Logging.getTag. */
    public static String B(String tag) {
        String full = "TRuntime." + tag;
        // Always cut to 23 characters; transport-runtime cuts only below API 26.
        return full.length() > 23 ? full.substring(0, 23) : full;
    }

    /** Logging.d with one argument. */
    public static void o(int arg, String tag, String format) {
        String logTag = B(tag);
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, String.format(format.replace("%n", "%d"), arg));
        }
    }

    /** EasyPermissions.requestPermissions: asks the activity for the permissions (rationale only logged). */
    public static void W(Activity activity, String rationale, int requestCode, String... permissions) {
        Log.i("EasyPermissions", rationale);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
