/*
 * TextureView that wraps one MediaPlayer. Its prepared, complete and released flags gate every
 * player call, so pause and finishAd do nothing harmful once the player is gone. isTargeted
 * matches bridge messages to a view, and onSeekComplete answers a pending seek message.
 */
package app.ad;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.TextureView;
import android.view.View;

/**
 * The ad network's native video player view, driven by bridge messages (ViewMessageHandler).
 */
public class VideoAdView extends TextureView implements MediaPlayer.OnSeekCompleteListener {
    public int viewId;
    public int left;
    public int top;
    public int width;
    public int height;
    public float density;
    public boolean hasOverlay;
    public View overlayView;
    public AdContainer containerView;
    public boolean prepared;
    public boolean complete;
    /** Set once the player has been destroyed. */
    public boolean released;
    public AdMessage seekMessage;
    public final MediaPlayer mediaPlayer = new MediaPlayer();

    public VideoAdView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Same rule as AdTouchView.isForContainer: view id, container id and session id must match.
     */
    public static boolean isTargeted(VideoAdView view, AdMessage message) {
        // containerView must be set before this is called. A missing "ad_session_id" reads as "",
        // which matches only an empty session id.
        return message.json.getInt("id") == view.viewId
                && message.json.getInt("container_id") == view.containerView.containerId
                && message.json.getString("ad_session_id").equals(view.containerView.adSessionId);
    }

    /** Releases the player. */
    public void destroy() {
        mediaPlayer.release();
        released = true;
        // Clearing prepared makes pause and finishAd skip the released player, which would throw
        // IllegalStateException if called.
        prepared = false;
    }

    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void finishAd() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // complete is set even when nothing was playing, so calling finishAd twice leaves the same
        // state.
        prepared = false;
        complete = true;
    }

    /**
     * Answers the seek message that started the seek.
     */
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (seekMessage != null) {
            JsonObjectWrapper result = new JsonObjectWrapper();
            JsonUtils.putBoolean(result, "success", true);
            seekMessage.reply(result).send();
            // Cleared after the reply, so each seek message is answered once and a later seek
            // completion without a message sends nothing.
            seekMessage = null;
        }
    }
}
