// Stand-in for an ad SDK's (AdColony) internals under their shrunk names (not served): the network never launches, so nothing is loaded or shown.
package app.ad;

import android.content.Intent;

/** Activity launch helper; nothing is launched here. */
public final class x3_2 {
    public static boolean i(Intent intent, boolean newTask) {
        return false;
    }
}
