package app.session2;

/**
 * The SDK's session configuration as loaded by ConfigLoader and handed to SessionCallback.onLoaded.
 */
public final class DialogFragment {
}
