/*
 * A process-wide singleton, created lazily under the class lock, that holds the heartbeat task,
 * the pending timeout and the last reply. start runs the task, dispatch records a reply and clears
 * the timeout, and reset and stopHeartbeat clear the state. The public constructors still allow
 * instances apart from the one getInstance returns.
 */
package app.ad;

/**
 * The controller heartbeat: heartbeatTask sends one, pendingTimeout is the timeout waiting for its
 * reply, lastReply the last reply.
 */
public class AdServices {
    public Runnable heartbeatTask;
    public Runnable pendingTimeout;
    public Object lastReply;
    /** As the connectivity monitor from API 24 on: the ConnectivityManager supplier and the callback. */
    public com.bumptech.glide.util.GlideSuppliers.GlideSupplier connectivityManager;
    public Object connectivityCallback;

    private static AdServices instance;

    public static synchronized AdServices getInstance() {
        if (instance == null) {
            instance = new AdServices();
        }
        return instance;
    }

    /** A heartbeat reply: kept, and the wait for it ends. */
    public void dispatch(AdMessage reply) {
        lastReply = reply;
        // Clearing the timeout is how a received reply is marked; nothing here cancels a timeout
        // that was already scheduled.
        pendingTimeout = null;
    }

    /** Stops the heartbeat and forgets the last reply. */
    public void reset() {
        // stopHeartbeat also clears the pending timeout, so after reset all three heartbeat fields
        // are null.
        stopHeartbeat();
        lastReply = null;
    }

    public AdServices() {
    }

    /**
     * Takes the connectivity supplier and callback; getInstance never uses this constructor.
     */
    public AdServices(com.bumptech.glide.util.GlideSuppliers.GlideSupplier connectivityManager, Object connectivityCallback) {
        this.connectivityManager = connectivityManager;
        this.connectivityCallback = connectivityCallback;
    }

    /** Starts the heartbeat: sends one now when a heartbeat task is set. */
    public void start() {
        // The task runs once, on the calling thread; nothing here schedules repeats.
        if (heartbeatTask != null) {
            heartbeatTask.run();
        }
    }

    public void stopHeartbeat() {
        heartbeatTask = null;
        pendingTimeout = null;
    }
}
