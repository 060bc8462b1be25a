/*
 * Session-start request that passes the label SESSION_START and a timestamp to ApiRequest and
 * sends to the /start path.
 */
package app.session2;

public final class SessionParams extends ApiRequest {
    public static final int EVENT_TYPE = 0;
    public static final int TAG = 0;
    /**
     * Incremented by UrlLoaderTask's task type 0 each time that task runs.
     */
    public int counter = 0;

    public SessionParams(long timestamp) {
        super("SESSION_START", timestamp);
    }

    @Override
    public EventStore createStore() {
        // Each call builds a new EventStore bound to this request, with the fixed argument 5.
        return new EventStore(this, 5);
    }

    @Override
    public String path() {
        return "/start";
    }
}
