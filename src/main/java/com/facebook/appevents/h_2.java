package com.facebook.appevents;

/**
 * Unhides the app's hidden strings. No decoder is provided: the argument comes back unchanged.
 */
public final class h_2 {
    public static String j(String value) {
        return value;
    }
}
