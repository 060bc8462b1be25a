/*
 * Parses stored text into a JSONObject; anything that is not a JSON object throws JSONException.
 */
package app.session2;

import org.json.JSONException;
import org.json.JSONObject;

/** Stored event values are JSON objects. */
public final class EventParser {
    public static JSONObject parse(String value) throws JSONException {
        return new JSONObject(value);
    }
}
