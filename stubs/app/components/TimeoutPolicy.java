// Stand-in for a library internal merged (shrunk) into the dispatcher app.callbacks.DispatchRunnable (its last
// opcode: a connection pool's cleanup loop); the app never creates one. cleanup answers -1, "nothing left to
// clean", which ends that loop.
package app.components;

public class TimeoutPolicy {
    /** Nanoseconds to wait before the next cleanup, 0 to run again at once, -1 to stop. */
    public long cleanup(long now) {
        return -1L;
    }
}
