package app.ad;

import org.json.JSONException;

/**
 * Writes into a JsonObjectWrapper under its lock; a failed write leaves the object as it was.
 */
public final class JsonUtils {
    public static boolean putBoolean(JsonObjectWrapper json, String key, boolean value) {
        try {
            synchronized (json.jsonObject) {
                json.jsonObject.put(key, value);
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static boolean putInt(int value, JsonObjectWrapper json, String key) {
        return json.put(key, value);
    }

    public static boolean putString(JsonObjectWrapper json, String key, String value) {
        return json.put(key, value);
    }
}
