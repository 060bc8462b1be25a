/*
 * Holds the ad network's one AdSessionController for the whole process.
 */
package app.core;

import app.ad.AdSessionController;

/**
 * The ad network's process-wide state.
 */
public final class AdRuntime {
    private static AdSessionController sessionController;

    /**
     * Created lazily under the class lock, so all threads get the same instance.
     */
    public static synchronized AdSessionController getSessionController() {
        if (sessionController == null) {
            sessionController = new AdSessionController();
        }
        return sessionController;
    }
}
