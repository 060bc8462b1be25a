/*
 * A Runnable that asks the loader to fetch the configuration again for the same callback.
 */
package retry;

import app.session2.ConfigLoader;
import app.session2.SessionCallback;

/** Another attempt at fetching the configuration, with one retry fewer left. */
public final class RetryTask implements Runnable {
    public final ConfigLoader loader;
    public final SessionCallback callback;
    public final int retryTimeout;

    public RetryTask(ConfigLoader loader, SessionCallback callback, int retryTimeout, int maxRetries, int kind) {
        this.loader = loader;
        this.callback = callback;
        this.retryTimeout = retryTimeout;
    }

    @Override
    public void run() {
        // Hands on the stored retryTimeout minus one, so 3 becomes 2 and each attempt passes a
        // smaller count.
        loader.fetchConfig(callback, retryTimeout - 1);
    }
}
