/*
 * Static entry point of the ad network. It lazily builds one AdManager, one main-thread Handler
 * and, through AdRuntime, one session controller, each created on first use. getComponents and
 * getInstance both return that same manager. Listeners are registered into the manager's listener
 * registry by message type. The network counts as active only when a context is set and the
 * manager has been flagged configured, so isActive and isInitialized depend on both.
 */
package app.core;

import android.content.Context;

/**
 * Entry point of the ad network: the current context (an activity or the application) and the one
 * AdManager. No network is configured here, so it never becomes active.
 */
public final class AdController {
    /**
     * Public and static, so it is set from outside. hasContext and isActive read it.
     */
    public static Context context;
    /** The application context once the network is configured. */
    public static Context appContext;

    private static AdManager manager;

    /**
     * Synchronized on the class so that two threads asking at once get the same manager.
     */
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

    /** The manager (the network's single instance). */
    public static AdManager getInstance() {
        return manager();
    }

    /** The running controller session. */
    public static app.ad.AdSessionController getController() {
        return AdRuntime.getSessionController();
    }

    /** Registers listener for controller messages of type. */
    public static void registerHandler(String type, app.ad.MessageListener listener) {
        java.util.Map<String, java.util.List<app.ad.MessageListener>> listeners = manager().listenerRegistry().listenersByKey;
        // Locks the map itself, because it is a plain HashMap. Other code that touches it must
        // hold the same lock.
        synchronized (listeners) {
            java.util.List<app.ad.MessageListener> list = listeners.get(type);
            if (list == null) {
                list = new java.util.ArrayList<>();
                listeners.put(type, list);
            }
            // Nothing removes duplicates, so a listener registered twice is added twice.
            list.add(listener);
        }
    }

    private static android.os.Handler mainHandler;

    /** A handler on the main thread. */
    public static synchronized android.os.Handler mainHandler() {
        if (mainHandler == null) {
            // Tied to the main looper, so whatever it posts runs on the UI thread, whichever
            // thread posts it.
            mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static boolean isInitialized() {
        return isActive();
    }

    public static boolean hasContext() {
        return context != null;
    }

    /** True once the network has been configured with a context. */
    public static boolean isActive() {
        // Calling manager() here creates the manager if it does not exist yet.
        return context != null && manager().configured;
    }
}
