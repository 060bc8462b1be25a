// Stand-in for FirebaseUI's AuthUI helpers (shrunk name u6.b_2; FirebaseUI is not served).
package u6;

import android.app.Application;

public class b_2 {
    /** Signs the pending sign-in out of the app's auth state; nothing is signed in here. */
    public static void a(Application application) {
    }
}
