/*
 * Base of the queued API requests: each carries a type, a timestamp and string parameters, and
 * subclasses supply the path and the response store. serialize and parse move a request to and
 * from a JSON form of type, timestamp and params. send posts the request through ApiClient and
 * lets ResponseParser judge the answer.
 */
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
     * Reads a queued request back (serialize's form); an unknown type is an IOException.
     */
    public static ApiRequest parse(String entry) throws java.io.IOException {
        try {
            JSONObject json = new JSONObject(entry);
            String type = json.getString("type");
            long timestamp = json.getLong("timestamp");
            ApiRequest request;
            // The type string picks the subclass: SESSION_START and EVENT are rebuilt from the
            // timestamp alone, while the two GDPR types also keep the given type.
            if ("SESSION_START".equals(type)) {
                request = new SessionParams(timestamp);
            } else if ("EVENT".equals(type)) {
                request = new EventRequest(timestamp);
            } else if ("GDPR_CONSENT".equals(type)) {
                request = new GdprDataRequest(type, timestamp);
            } else if ("GDPR_UNDER_13".equals(type)) {
                request = new GdprDeleteRequest(type, timestamp);
            } else {
                throw new java.io.IOException("Unknown request type " + type);
            }
            JSONObject params = json.optJSONObject("params");
            if (params != null) {
                // Params are copied back through put; a missing params object just leaves the
                // request without parameters.
                for (java.util.Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    request.put(key, params.getString(key));
                }
            }
            return request;
        } catch (org.json.JSONException e) {
            // JSON errors, such as a missing type or timestamp, surface as IOException with the
            // original cause kept.
            throw new java.io.IOException(e);
        }
    }

    /**
     * Posts the request to the SDK's API and tells from the answer whether it was taken.
     */
    public boolean send(d1_2 sdk) throws java.io.IOException {
        String url = sdk.api.baseUrl + path();
        javax.net.ssl.HttpsURLConnection connection = ApiClient.openConnection2(sdk.api, url, this);
        // No connection means nothing was sent, so the request reports that it was not taken.
        if (connection == null) {
            return false;
        }
        return ResponseParser.handleResponse(sdk, createStore(), timestamp, 0, connection);
    }

    /**
     * The form the request is queued in until it is sent.
     */
    public String serialize() {
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("timestamp", timestamp);
            // new JSONObject(this) turns the map's entries into the params object.
            json.put("params", new JSONObject(this));
            return json.toString();
        } catch (Exception e) {
            // Any failure yields null instead of throwing, so callers must handle a null entry.
            return null;
        }
    }
}
