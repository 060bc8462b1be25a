/*
 * Pairs an event manager with a mode so the two can run as a Runnable. run reads the size of the
 * manager's events and discards the result, and mode is only stored.
 */
package app.session2;

/**
 * Run for the event manager's restored events (mode 1 is the start after initialization); it sends
 * nothing, it only reads how many there are.
 */
public final class SenderTask implements Runnable {
    public final CameraFragment2 manager;
    public final int mode;

    public SenderTask(CameraFragment2 manager, int mode) {
        this.manager = manager;
        this.mode = mode;
    }

    @Override
    public void run() {
        manager.events.size();
    }
}
