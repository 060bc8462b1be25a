// Stand-in for an ad SDK (AdColony) JSON helper whose shrunk name landed in this package (not Glide's API).
package com.bumptech.glide;

import app.ad.b1_2;
import org.json.JSONException;
import org.json.JSONObject;

public class d_2 {
    /** Sets a boolean field on the message. */
    public static boolean l(Object target, String name, boolean flag) {
        if (target instanceof b1_2) {
            return put((b1_2) target, name, flag);
        }
        return true;
    }

    /** Parses text as a JSON object; an empty object if it is not one. */
    public static b1_2 b(String text, String what) {
        try {
            return new b1_2(new JSONObject(text));
        } catch (JSONException | NullPointerException e) {
            return new b1_2();
        }
    }

    public static boolean g(b1_2 target, String name, String value) {
        return put(target, name, value);
    }

    public static boolean k(int value, b1_2 target, String name) {
        return put(target, name, value);
    }

    /** Puts an array (a JSON array wrapper whose toString is the array) under name. */
    public static boolean h(b1_2 target, String name, Object array) {
        try {
            return put(target, name, new org.json.JSONArray(String.valueOf(array)));
        } catch (JSONException e) {
            return false;
        }
    }

    /** Saves the object to the file at path; nothing is stored here. */
    public static boolean F(b1_2 target, String path) {
        return false;
    }

    private static boolean put(b1_2 target, String name, Object value) {
        try {
            synchronized (target.a) {
                target.a.put(name, value);
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
