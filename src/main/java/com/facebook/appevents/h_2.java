/*
 * j returns its argument as is, null included, and x invokes the action once on the view; neither
 * keeps state.
 */
package com.facebook.appevents;

/**
 * Unhides the app's hidden strings. No decoder is provided: the argument comes back unchanged.
 */
public final class h_2 {
    public static String j(String value) {
        return value;
    }

    /** Applies the action to the view. */
    public static void x(android.view.View view, kotlin.jvm.functions.Function1<android.view.View, kotlin.Unit> action) {
        action.invoke(view);
    }
}
