package app.ad;

/**
 * The controller heartbeat: heartbeatTask sends one, pendingTimeout is the timeout waiting for its
 * reply, lastReply the last reply.
 */
public class AdServices {
    public Runnable heartbeatTask;
    public Runnable pendingTimeout;
    public Object lastReply;

    public void stopHeartbeat() {
        heartbeatTask = null;
        pendingTimeout = null;
    }
}
