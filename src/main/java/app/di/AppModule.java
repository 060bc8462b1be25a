/*
 * Both fields refer to the one Context given to the constructor, so callers may use either.
 */
package app.di;

import android.content.Context;

/** The application context module: the context every singleton is built with. */
public final class AppModule {
    public final Context context;
    public final Context application;

    public AppModule(Context context) {
        this.context = context;
        this.application = context;
    }
}
