/*
 * An ApiRequest fixed to type EVENT and path /evt, whose answers go to an EventStore of kind 0.
 */
package app.session2;

/** An app event (name n, extra e) for the API's event path. */
public final class EventRequest extends ApiRequest {
    public EventRequest(long timestamp) {
        super("EVENT", timestamp);
    }

    @Override
    public String path() {
        return "/evt";
    }

    @Override
    public EventStore createStore() {
        return new EventStore(this, 0);
    }
}
