/*
 * Static helpers that write one value into a JsonObjectWrapper and report success as a boolean.
 * wrapResponse builds a fresh configuration object from a fetched body and its url.
 */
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

    /**
     * Note the value-first argument order; the write goes through JsonObjectWrapper.put.
     */
    public static boolean putInt(int value, JsonObjectWrapper json, String key) {
        return json.put(key, value);
    }

    public static boolean putArray(JsonObjectWrapper json, String key, app.bridge.BridgeHandler array) {
        return json.putArray(array, key);
    }

    public static boolean putObject(JsonObjectWrapper json, String key, JsonObjectWrapper value) {
        return json.putObject(value.jsonObject, key);
    }

    /** A configuration as fetched from url: its fields plus "url"; a null body counts as empty. */
    public static JsonObjectWrapper wrapResponse(String url, JsonObjectWrapper body) {
        JsonObjectWrapper wrapped;
        try {
            // The toString and re-parse round trip gives a new JSONObject, so later edits to
            // wrapped leave body alone. A body that fails to re-parse yields an empty object.
            wrapped = new JsonObjectWrapper(new org.json.JSONObject(body == null ? "{}" : body.jsonObject.toString()));
        } catch (JSONException e) {
            wrapped = new JsonObjectWrapper();
        }
        // Written last so it replaces any "url" field of the body: body {"a":1,"url":"x"} with url
        // "u" gives {"a":1,"url":"u"}.
        wrapped.put("url", url);
        return wrapped;
    }

    public static boolean putString(JsonObjectWrapper json, String key, String value) {
        return json.put(key, value);
    }
}
