/*
 * Holds a single BackgroundItem in a final field, set once at construction.
 */
package app.background;

public final class BackgroundItemWrapper {
    public final BackgroundItem item;

    public BackgroundItemWrapper(BackgroundItem item) {
        this.item = item;
    }
}
