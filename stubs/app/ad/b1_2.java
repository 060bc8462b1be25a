// Stand-in for an ad SDK's (AdColony) JSON message object under its shrunk name (not served); a holds the JSON.
package app.ad;

import org.json.JSONObject;

public class b1_2 {
    public final JSONObject a;

    public b1_2() {
        this(new JSONObject());
    }

    public b1_2(JSONObject json) {
        this.a = json;
    }

    /** The object under key, or an empty one. */
    public b1_2 u(String key) {
        synchronized (a) {
            JSONObject child = a.optJSONObject(key);
            return child != null ? new b1_2(child) : new b1_2();
        }
    }

    /** The string under key, or "". */
    public String x(String key) {
        synchronized (a) {
            return a.optString(key);
        }
    }
}
