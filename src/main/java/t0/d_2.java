/*
 * Receives the response code of a configuration request and sends it either to the callback or
 * back to ConfigLoader for a retry.
 */
package t0;

import app.session2.ConfigLoader;
import app.session2.DialogFragment;
import app.session2.SessionCallback;

/**
 * The answer to ConfigLoader's request: a 200 hands the callback a default configuration (the body
 * is not read); anything else schedules a retry with c retries left.
 */
public final class d_2 {
    public final ConfigLoader f;
    public final SessionCallback d;
    public final int c;

    public d_2(ConfigLoader loader, SessionCallback callback, int retries) {
        this.f = loader;
        this.d = callback;
        this.c = retries;
    }

    public void n(int responseCode, String body) {
        if (responseCode != 200) {
            // Any code other than 200 retries, even when d is null, and c is passed on unchanged;
            // a null d makes a success do nothing.
            ConfigLoader.scheduleRetry(f, d, c);
        } else if (d != null) {
            d.onLoaded(new DialogFragment());
        }
    }
}
