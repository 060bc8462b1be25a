/*
 * Wraps an org.json JSONObject so that every read and write synchronizes on that same object,
 * which lets threads share one instance. Writes go through put, which reports JSON's refusal as
 * false instead of throwing. putObject, putArray and putAll all funnel into put. The getters use
 * the opt methods, so absent keys give defaults.
 */
package app.ad;

import org.json.JSONObject;

/**
 * A JSON object shared between threads; every read locks it. Missing keys read as 0, false or "".
 */
public final class JsonObjectWrapper {
    /**
     * Public so that JsonUtils and other callers can lock on it, and any code touching it directly
     * must also synchronize on it to keep the locking rule.
     */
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

    public void remove(String key) {
        synchronized (jsonObject) {
            jsonObject.remove(key);
        }
    }

    /** Puts value under key (note the argument order). */
    public boolean putObject(Object value, String key) {
        return put(key, value);
    }

    /** Puts the array held by the wrapper under key. */
    public boolean putArray(app.bridge.BridgeHandler array, String key) {
        return put(key, array.data);
    }

    /** Copies every field of the objects in the array into this object. */
    public void putAll(app.bridge.BridgeHandler array) {
        // Later array items overwrite earlier ones on a shared key, since put replaces. A field
        // that put refuses is skipped silently, because put's false is dropped.
        for (int i = 0; i < array.length2(); i++) {
            JSONObject item = array.getObject(i).a;
            java.util.Iterator<String> keys = item.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                put(key, item.opt(key));
            }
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
