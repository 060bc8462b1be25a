/*
 * Applies control messages to a single VideoAdView, with the operation chosen by an integer code
 * fixed at construction. Each branch first checks through VideoAdView.isTargeted that the message
 * is meant for this view and ignores it otherwise. The codes finish the ad, move and resize it,
 * show or hide it, pause it, seek, or set the volume. Seek and volume also require a prepared
 * player, and only the volume branch replies to the sender.
 */
package app.ad;

import android.view.View;
import android.widget.FrameLayout;


import app.core.AdRuntime;

public final class ViewMessageHandler implements MessageListener {
    public final VideoAdView view;
    public final int action;


    public ViewMessageHandler(VideoAdView view, int action) {
        this.action = action;
        this.view = view;
    }


    @Override
    public final void onMessage(AdMessage message) {
        VideoAdView vav = view;
        switch (action) {
            case 0:
                if (VideoAdView.isTargeted(vav, message)) {
                    vav.finishAd();
                }
                break;
            case 1:
                if (!VideoAdView.isTargeted(vav, message)) {
                    break;
                } else {
                    JsonObjectWrapper json = message.json;
                    vav.left = json.getInt("x");
                    vav.top = json.getInt("y");
                    vav.width = json.getInt("width");
                    vav.height = json.getInt("height");
                    // The cast requires the view to hold FrameLayout params. Position is applied
                    // through the left and top margins, with the right and bottom margins left at
                    // zero.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vav.getLayoutParams();
                    params.setMargins(vav.left, vav.top, 0, 0);
                    params.width = vav.width;
                    params.height = vav.height;
                    vav.setLayoutParams(params);
                    if (vav.hasOverlay && vav.overlayView != null) {
                        // The overlay is a square 4 density units wide. At density 2.0 it is 8 px
                        // on each side and sits 8 px above the container's containerY.
                        FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams((int) (vav.density * 4.0F), (int) (vav.density * 4.0F));
                        overlayParams.setMargins(0, vav.containerView.containerY - ((int) (vav.density * 4.0F)), 0, 0);
                        overlayParams.gravity = 0;
                        vav.overlayView.setLayoutParams(overlayParams);
                    }
                    break;
                }
            case 2:
                if (!VideoAdView.isTargeted(vav, message)) {
                    break;
                } else {
                    if (message.json.getBoolean("visible")) {
                        vav.setVisibility(View.VISIBLE);
                        if (vav.hasOverlay) {
                            View view = vav.overlayView;
                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // INVISIBLE hides the view but keeps its layout space, and the overlay
                        // follows the same visibility.
                        vav.setVisibility(View.INVISIBLE);
                        if (vav.hasOverlay) {
                            View view2 = vav.overlayView;
                            if (view2 != null) {
                                view2.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    break;
                }
            case 3:
                if (!VideoAdView.isTargeted(vav, message)) {
                    break;
                } else {
                    vav.pause();
                    break;
                }
            case 4:
                // A seek that arrives before the player is prepared is dropped without a reply.
                if (!VideoAdView.isTargeted(vav, message) || !vav.prepared) {
                    break;
                } else {
                    if (vav.complete) {
                        vav.complete = false;
                    }
                    // Kept on the view for its seek-complete callback, which is registered on the
                    // player just below.
                    vav.seekMessage = message;
                    int time = message.json.getInt("time");
                    // The requested time is in whole seconds, and integer division truncates the
                    // duration to seconds. For a 30500 ms clip, time 30 seeks to 30000 ms and
                    // marks the ad complete, while time 29 leaves it incomplete.
                    int duration = vav.mediaPlayer.getDuration() / 1000;
                    vav.mediaPlayer.setOnSeekCompleteListener(vav);
                    vav.mediaPlayer.seekTo(time * 1000);

                    if (duration == time) {
                        vav.complete = true;
                    }
                    break;
                }
            default:
                if (!VideoAdView.isTargeted(vav, message) || !vav.prepared) {
                    break;
                } else {
                    JsonObjectWrapper json = message.json;
                    double volumeValue;
                    synchronized (json.jsonObject) {
                        // A missing or non-numeric volume reads as 0.0, which mutes both channels.
                        volumeValue = json.jsonObject.optDouble("volume", 0.0);
                    }
                    float volume = (float) volumeValue;
                    IController controller = AdRuntime.getSessionController().controller;
                    vav.mediaPlayer.setVolume(volume, volume);
                    JsonObjectWrapper result = new JsonObjectWrapper();
                    JsonUtils.putBoolean(result, "success", true);
                    // The reply reports success once the volume has been set on the player.
                    AdMessage reply = message.reply(result);
                    reply.send();
                    break;
                }
        }

    }
}
