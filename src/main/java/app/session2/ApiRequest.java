package app.session2;

import org.json.JSONObject;

/**
 * A request to the attribution API: its parameters are the map entries (empty values are dropped),
 * path() is appended to the API client's base URL and createStore() picks how ResponseParser reads
 * the answer.
 */
public abstract class ApiRequest extends ValidatingStringMap {
    public static final int LOG_LEVEL = 0;
    public final String type;
    public final long timestamp;

    public ApiRequest(String type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }

    public abstract String path();

    public abstract EventStore createStore();

    /**
     * The form the request is queued in until it is sent.
     */
    public String serialize() {
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("timestamp", timestamp);
            json.put("params", new JSONObject(this));
            return json.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
