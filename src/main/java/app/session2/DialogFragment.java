/*
 * settings starts as a fresh Object, so it is non-null unless it is reassigned.
 */
package app.session2;

/**
 * The SDK's session configuration as loaded by ConfigLoader and handed to SessionCallback.onLoaded.
 */
public final class DialogFragment {
    public static final int LOG_LEVEL = 0;
    /** The configuration's settings object; SessionManager2 requires one. */
    public Object settings = new Object();
}
