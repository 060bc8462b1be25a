/*
 * Decides when a resume starts a new session, and wakes the API manager's sender on connectivity
 * broadcasts. resumeSession compares the resume time with sessionId and lastPauseTime. A new
 * session resets sequence and queues a start through the SDK instance. registerReceiver keeps its
 * receiver in a field after registering it on the SDK's context.
 */
package app.session2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The SDK's session: a resume more than the session timeout after the last pause starts a new
 * session; receiver sends the queue when connectivity comes back.
 */
public final class SessionTracker {
    public static final long SESSION_TIMEOUT = 60000L;
    public final d1_2 owner;
    public final d1_2 sdk;
    public boolean attached;
    public boolean active;
    public long sessionId = -1L;
    public long lastPauseTime = -1L;
    public long sequence;
    public BroadcastReceiver receiver;
    /** The push token that FcmTokenSaver hands on. */
    public String fcmToken;

    public SessionTracker(d1_2 sdk) {
        this.owner = sdk;
        this.sdk = sdk;
    }

    public void resumeSession(long time) {
        // A sessionId below 0 means no session has started yet. Otherwise, more than 60000 ms
        // since the last pause starts a new one. A pause at 10000 and a resume at 75000 gives
        // 65000, so a new session starts; a resume at 70000 gives exactly 60000, so the session is
        // kept.
        if (sessionId < 0 || time - lastPauseTime > SESSION_TIMEOUT) {
            sessionId = time;
            sequence = 0;
            // The id and sequence are reset before the start is queued, so a failed queue write is
            // only logged and the new session stands.
            try {
                sdk.startSession(time);
            } catch (java.io.IOException e) {
                StringUtils.logException(e);
            }
        }
    }

    public void registerReceiver() {
        // Every matching broadcast posts a send of the queue head to the SDK's worker, rather than
        // sending on the receiver's thread.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sdk.apiManager.sendNext();
            }
        };
        sdk.context.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }
}
