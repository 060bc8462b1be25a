/*
 * Contract for a view with a deferred drawable-state refresh.
 */
package app.widget;

/** A view that refreshes its drawable state once its pending refresh runs. */
public interface ExpandableView {
    Runnable getPendingRefresh();

    void setPendingRefresh(Runnable refresh);

    void drawableStateChanged();
}
