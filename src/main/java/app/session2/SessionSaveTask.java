/*
 * Runs one session transition chosen by mode: 0 records a pause, and any other value resumes. A
 * pause saves the time on the tracker, stores id, pause time and sequence in the
 * singular-pref-session preferences, marks the tracker inactive and unregisters its receiver. A
 * resume marks it active, resumes the session at the given time and registers the receiver again.
 */
package app.session2;

import android.content.SharedPreferences;

import android.content.BroadcastReceiver;

public final class SessionSaveTask implements Runnable {
    public final int mode;
    public final SessionTracker sessionHolder;
    public final long pauseTime;

    public SessionSaveTask(SessionTracker sessionHolder, long pauseTime, int mode) {
        this.mode = mode;
        this.sessionHolder = sessionHolder;
        this.pauseTime = pauseTime;
    }

    @Override
    public final void run() {
        int type = mode;
        long time = pauseTime;
        SessionTracker holder = sessionHolder;
        switch (type) {
            case 0:
                // The field is set before saving, so the stored lastSessionPauseTime equals
                // pauseTime.
                holder.lastPauseTime = time;
                d1_2 sdk = holder.sdk;
                SharedPreferences.Editor editor = sdk.context.getSharedPreferences("singular-pref-session", 0).edit();
                editor.putLong("id", holder.sessionId);
                editor.putLong("lastSessionPauseTime", holder.lastPauseTime);
                editor.putLong("seq", holder.sequence);
                // commit writes synchronously, so the values are saved before the receiver is
                // touched.
                editor.commit();
                holder.active = false;
                BroadcastReceiver receiver = holder.receiver;
                if (receiver != null) {
                    try {
                        sdk.context.unregisterReceiver(receiver);
                    } catch (Exception e) {
                        // the receiver may no longer be registered
                    }
                }
                int defaultType = StringUtils.TYPE_DEFAULT;
                d1_2.instance.config.getClass();
                return;
            default:
                holder.active = true;
                holder.resumeSession(time);
                holder.registerReceiver();
                return;
        }
    }
}
