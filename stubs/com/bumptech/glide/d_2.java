// Stand-in for an ad SDK (AdColony) JSON helper whose shrunk name landed in this package (not Glide's API).
package com.bumptech.glide;

import app.ad.b1_2;
import org.json.JSONException;
import org.json.JSONObject;

public class d_2 {
    /** Sets a boolean field on the message. */
    public static boolean l(Object target, String name, boolean flag) {
        return put(target, name, flag);
    }

    /** Parses text as a JSON object; an empty object if it is not one. */
    public static b1_2 b(String text, String what) {
        try {
            return new b1_2(new JSONObject(text));
        } catch (JSONException | NullPointerException e) {
            return new b1_2();
        }
    }

    public static boolean g(Object target, String name, String value) {
        return put(target, name, value);
    }

    public static boolean k(int value, Object target, String name) {
        return put(target, name, value);
    }

    /** Puts an array (a JSON array wrapper whose toString is the array) under name. */
    public static boolean h(Object target, String name, Object array) {
        try {
            return put(target, name, new org.json.JSONArray(String.valueOf(array)));
        } catch (JSONException e) {
            return false;
        }
    }

    /** Merges the parts' JSON objects into one, later parts winning. */
    public static app.ad.JsonObjectWrapper c(app.ad.JsonMessage[] parts) {
        app.ad.JsonObjectWrapper merged = new app.ad.JsonObjectWrapper();
        for (app.ad.JsonMessage part : parts) {
            JSONObject json = part.json.jsonObject;
            java.util.Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                merged.put(key, json.opt(key));
            }
        }
        return merged;
    }

    /** The JSON array under name as a bridge array (an empty one when missing). */
    public static app.bridge.BridgeHandler d(Object target, String name) {
        Object json = json(target);
        org.json.JSONArray array = json instanceof JSONObject ? ((JSONObject) json).optJSONArray(name) : null;
        return new app.bridge.BridgeHandler(array != null ? array : new org.json.JSONArray());
    }

    /** Saves the object to the file at path; nothing is stored here. */
    public static boolean F(b1_2 target, String path) {
        return false;
    }

    /** Puts a JSON object (the one inside target, or target's JSON) under name. */
    public static boolean f(Object target, String name, Object value) {
        return put(target, name, json(value));
    }

    /** The JSON object of an AdColony message object (either of its two wrappers). */
    private static Object json(Object wrapper) {
        if (wrapper instanceof b1_2) {
            return ((b1_2) wrapper).a;
        }
        if (wrapper instanceof app.ad.JsonObjectWrapper) {
            return ((app.ad.JsonObjectWrapper) wrapper).jsonObject;
        }
        return wrapper;
    }

    private static boolean put(Object target, String name, Object value) {
        Object json = json(target);
        if (!(json instanceof JSONObject)) {
            return false;
        }
        try {
            synchronized (json) {
                ((JSONObject) json).put(name, value);
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
