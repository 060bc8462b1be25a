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

    public AdServices() {
    }

    public AdServices(com.bumptech.glide.util.GlideSuppliers.GlideSupplier connectivityManager, Object connectivityCallback) {
        this.connectivityManager = connectivityManager;
        this.connectivityCallback = connectivityCallback;
    }

    public void stopHeartbeat() {
        heartbeatTask = null;
        pendingTimeout = null;
    }
}
