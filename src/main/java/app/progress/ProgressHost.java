/*
 * A one-method callback through which callers push a state into a progress view.
 */
package app.progress;

/** A view whose progress display is driven by a state (0 hidden). */
public interface ProgressHost {
    void setState(int state);
}
