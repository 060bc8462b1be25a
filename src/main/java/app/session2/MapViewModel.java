/*
 * LOG_LEVEL is fixed at 0, and context is a public field that stays null until something assigns
 * it.
 */
package app.session2;

import android.content.Context;

/** The SDK's configuration manager: it keeps the loaded configuration in its context's preferences. */
public final class MapViewModel {
    public static final int LOG_LEVEL = 0;
    public Context context;
}
