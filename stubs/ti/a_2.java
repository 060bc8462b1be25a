// Stand-in for the Singular SDK (not served): its static entry (Singular) holding the instance.
package ti;

import android.content.Context;
import android.util.Log;

import app.session2.d1_2;

public class a_2 {
    public static d1_2 a;
    public static boolean b;
    public static Context c;

    /** Whether an instance exists. */
    public static boolean b() {
        return a != null;
    }

    /** Errors of the SDK are logged, never thrown. */
    public static void c(RuntimeException e) {
        Log.e("Singular", "Singular error", e);
    }
}
