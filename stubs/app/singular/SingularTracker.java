// Stand-in for the Singular SDK's public entry (com.singular.sdk.Singular, not served): events are
// logged only, over the instance held by the ti.a_2 entry stand-in.
package app.singular;

import android.util.Log;

import org.json.JSONObject;

public final class SingularTracker {
    public static final SingularTracker instance = new SingularTracker();

    public static boolean isInitialized() {
        return ti.a_2.b();
    }

    public static void handleException(RuntimeException e) {
        ti.a_2.c(e);
    }

    /**
     * Only logs; the Singular SDK sends the event.
     */
    public static boolean eventJson(String name, JSONObject args) {
        Log.i("Singular", "event " + name + " " + args);
        return true;
    }

    public boolean logEvent(String name, String extra) {
        return eventJson(name, null);
    }
}
