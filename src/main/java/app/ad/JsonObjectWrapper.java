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
