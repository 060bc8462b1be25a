/*
 * Stores the host once and leaves requesting permissions, supplying a context and answering
 * rationale questions to subclasses.
 */
package app.permissions;

import android.content.Context;

/** A permission host (an Activity or a Fragment) and the permission calls made on it. */
public abstract class ActivityModule {

    public final Object host;

    public ActivityModule(Object host) {
        this.host = host;
    }

    public abstract void requestPermissions2(int requestCode, String... permissions);

    public abstract Context getHostContext();

    public abstract boolean shouldShowRationale(String permission);
}
