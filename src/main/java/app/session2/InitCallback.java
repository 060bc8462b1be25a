/*
 * Forwards both outcomes of the configuration load, unchanged, to an EventStore built from the
 * manager and the given kind.
 */
package app.session2;

/** Hears the outcome of SessionManager2's configuration load, through the manager's EventStore role. */
public final class InitCallback implements SessionCallback {
    public final EventStore store;

    public InitCallback(SessionManager2 manager, int kind) {
        this.store = new EventStore(manager, kind);
    }

    @Override
    public void onLoaded(DialogFragment sessionConfig) {
        store.onLoaded(sessionConfig);
    }

    @Override
    public void onError() {
        store.onError();
    }
}
