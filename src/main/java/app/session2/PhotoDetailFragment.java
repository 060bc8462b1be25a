/*
 * Holds a fixed manager and two pieces of state. resumed becomes true on the first resume() and no
 * shown code clears it. updates counts calls to update() starting from zero.
 */
package app.session2;

/**
 * SessionManager2's live session around an event manager; resume() marks it resumed, update() only
 * counts the configuration updates (nothing else changes).
 */
public final class PhotoDetailFragment {
    public final CameraFragment2 manager;
    public boolean resumed;
    public int updates;

    public PhotoDetailFragment(CameraFragment2 manager) {
        this.manager = manager;
    }

    public void resume() {
        resumed = true;
    }

    public void update() {
        updates++;
    }
}
