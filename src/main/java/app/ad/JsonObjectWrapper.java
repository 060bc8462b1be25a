package app.ad;

import org.json.JSONObject;

/**
 * A JSON object shared between threads; every read locks it. Missing keys read as 0, false or "".
 */
public final class JsonObjectWrapper {
    public final JSONObject jsonObject;

    public JsonObjectWrapper() {
        this(new JSONObject());
    }

    public JsonObjectWrapper(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JsonObjectWrapper(java.util.Map<?, ?> values) {
        this(new JSONObject(values));
    }

    /** Puts value under key; false if JSON refused it (e.g. a NaN number). */
    public boolean put(String key, Object value) {
        try {
            synchronized (jsonObject) {
                jsonObject.put(key, value);
            }
            return true;
        } catch (org.json.JSONException e) {
            return false;
        }
    }

    public int getInt(String key) {
        synchronized (jsonObject) {
            return jsonObject.optInt(key);
        }
    }

    public boolean getBoolean(String key) {
        synchronized (jsonObject) {
            return jsonObject.optBoolean(key);
        }
    }

    public String getString(String key) {
        synchronized (jsonObject) {
            return jsonObject.optString(key);
        }
    }
}
