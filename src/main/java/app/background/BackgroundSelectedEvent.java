/*
 * Carries one StrokeStyle through EventBus; ClickListener action 0 posts it with the fragment's
 * default background.
 */
package app.background;

import app.compass.StrokeStyle;

public final class BackgroundSelectedEvent {

    public final StrokeStyle schema;

    public BackgroundSelectedEvent(StrokeStyle schema) {
        this.schema = schema;
    }
}
