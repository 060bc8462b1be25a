package app.session2;

/**
 * Receives the result of loading the configuration.
 */
public interface SessionCallback {
    /**
     * Receives the loaded configuration.
     */
    void onLoaded(DialogFragment sessionConfig);
    /**
     * Called when loading gives up, for example from scheduleRetry when no tries remain.
     */
    void onError();
}
