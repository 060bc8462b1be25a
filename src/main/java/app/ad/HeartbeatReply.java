/*
 * Holds the controller's heartbeat reply as a JsonObjectWrapper, and toString prints its raw JSON
 * text.
 */
package app.ad;

/** The controller's last heartbeat reply. */
public class HeartbeatReply {
    public final JsonObjectWrapper data;

    public HeartbeatReply(JsonObjectWrapper data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return data.jsonObject.toString();
    }
}
