/*
 * Pairs an interstitial session with a mutable listener that is told of its ad events.
 */
package app.ad;

/** An interstitial ad session with its event listener. */
public class InterstitialSession {
    public Listener listener;

    public interface Listener {
        void onAdEvent(InterstitialSession session);
    }
}
