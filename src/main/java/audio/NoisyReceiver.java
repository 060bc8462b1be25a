/*
 * Bridges the becoming-noisy broadcast to the listener. onReceive filters the action and posts
 * this object to handler; run then executes on the handler's thread and calls the listener if
 * owner.flag is still set.
 */
package audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;

import app.util.AppHelper;

/**
 * Receives ACTION_AUDIO_BECOMING_NOISY and tells the listener on the handler's thread while the
 * owner still has the receiver registered.
 */
public final class NoisyReceiver extends BroadcastReceiver implements Runnable {
    private final AppHelper owner;
    private final Handler handler;
    private final StickerManager listener;

    public NoisyReceiver(AppHelper owner, Handler handler, StickerManager listener) {
        this.owner = owner;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            // Posting the receiver itself creates no new object per broadcast; a second broadcast
            // before run executes posts it again, so the listener is called twice.
            handler.post(this);
        }
    }

    @Override
    public void run() {
        // Checked when run executes, not when the broadcast arrives, so clearing flag in between
        // drops the call.
        if (owner.flag) {
            listener.onAudioBecomingNoisy();
        }
    }
}
