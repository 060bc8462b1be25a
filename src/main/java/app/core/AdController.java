package app.core;

import android.content.Context;

/**
 * Entry point of the ad network: the current context (an activity or the application) and the one
 * AdManager. No network is configured here, so it never becomes active.
 */
public final class AdController {
    public static Context context;

    private static AdManager manager;

    public static synchronized AdManager manager() {
        if (manager == null) {
            manager = new AdManager();
        }
        return manager;
    }

    /** The manager's components (ad info, device info, clock) are the manager itself. */
    public static AdManager getComponents() {
        return manager();
    }

    public static boolean hasContext() {
        return context != null;
    }

    /** True once the network has been configured with a context. */
    public static boolean isActive() {
        return context != null && manager().configured;
    }
}
